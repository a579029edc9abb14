package com.symetro.entity;

public class Retie {
}
