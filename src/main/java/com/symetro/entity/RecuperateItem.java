package com.symetro.entity;

public class RecuperateItem {
}
