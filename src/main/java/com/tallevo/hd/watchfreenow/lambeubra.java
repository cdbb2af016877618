package com.tallevo.hd.watchfreenow;

import app.base.common.CategoryItem;

import java.util.ArrayList;

/**
 * Holds the list that lambeuarea shows for the category "09090909".
 */
public class lambeubra {
    public static ArrayList<CategoryItem> cachedItems = new ArrayList<>();
}
