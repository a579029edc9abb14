package com.symetro.entity;

public class ZiCeJson {
}
