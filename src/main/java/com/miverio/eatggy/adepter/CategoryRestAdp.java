package com.miverio.eatggy.adepter;

/**
 * RestaurantsActivity keeps a field of this type and never fills it; nothing calls a member.
 */
public class CategoryRestAdp {
}
