package com.symetro.entity;

public class VitamBean {
}
