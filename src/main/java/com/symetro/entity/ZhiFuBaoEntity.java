package com.symetro.entity;

public class ZhiFuBaoEntity {
}
