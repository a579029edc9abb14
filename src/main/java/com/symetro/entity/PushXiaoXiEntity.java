package com.symetro.entity;

public class PushXiaoXiEntity {
}
