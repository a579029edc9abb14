package com.symetro.entity;

public class VitaminTow {
}
