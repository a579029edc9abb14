package com.symetro.entity;

public class SelfDisease {
}
