package com.symetro.entity;

public class PushEntity {
}
