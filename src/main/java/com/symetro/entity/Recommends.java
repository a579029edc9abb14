package com.symetro.entity;

public class Recommends {
}
