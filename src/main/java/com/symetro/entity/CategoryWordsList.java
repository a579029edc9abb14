/*
 * Declares an empty class with no fields or methods.
 */
package com.symetro.entity;

public class CategoryWordsList {

}
