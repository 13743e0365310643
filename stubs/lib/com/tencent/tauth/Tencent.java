/*
 * Stand-in for QQ's Tencent SDK entry class: the game only declares a field of this type.
 */
package com.tencent.tauth;

public class Tencent {
}
