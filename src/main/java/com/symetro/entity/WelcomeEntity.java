package com.symetro.entity;

public class WelcomeEntity {
}
