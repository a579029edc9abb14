package com.symetro.entity;

public class PushMessageEntity {
}
