package com.symetro.entity;

public class RetieList {
}
