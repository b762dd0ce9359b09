package com.tortara.slhclient.model.item;

/**
 * An entry of ListRecommendGame. Nothing reads its fields, so it declares none.
 */
public class RecommendGame {
}
