/*
 * Declares no fields, only a fixed serialVersionUID for Java serialization.
 */
package com.symetro.entity;

import java.io.Serializable;

public class Vitamin implements Serializable {

	private static final long serialVersionUID = 1L;
}
