/*
 * Click listener for the apply button, created in FeverEventFragment.bindPromotion. It keeps the
 * promotion bound at that time and passes it with the clicked view to requestApply, which drops
 * the click unless inProgress is true.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

import com.tortara.slhclient.model.item.Promotion;

final class PromotionClickListener implements View.OnClickListener {
    
    
    private final FeverEventFragment fragment;
    private final Promotion promotion;
    
    private PromotionClickListener(FeverEventFragment fragment, Promotion promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
    }
    
    public static View.OnClickListener create(FeverEventFragment feverEventFragment, Promotion promotion) {
        
        return new PromotionClickListener(feverEventFragment, promotion);
    }

    @Override
    public void onClick(View p1) {
        fragment.requestApply(promotion, p1);
    }
}
