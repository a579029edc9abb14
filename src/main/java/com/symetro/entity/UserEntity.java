package com.symetro.entity;

public class UserEntity {
}
