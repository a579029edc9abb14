package com.symetro.entity;

public class WenZhang {
}
