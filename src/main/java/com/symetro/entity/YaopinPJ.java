package com.symetro.entity;

public class YaopinPJ {
}
