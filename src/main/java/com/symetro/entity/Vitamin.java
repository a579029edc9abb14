package com.symetro.entity;

public class Vitamin {
}
