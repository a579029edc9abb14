package com.symetro.entity;

public class PushGeXingHua {
}
