/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalsafen.aipiano.module;

public class New_app {
}
