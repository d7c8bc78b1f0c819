/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrovo.navi.service;

public class TsiNaverMap {
}
