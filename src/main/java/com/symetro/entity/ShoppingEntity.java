package com.symetro.entity;

public class ShoppingEntity {
}
