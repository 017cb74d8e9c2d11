/*
 * Fills a card row with a formatted name and discount. It accepts either a Card or a ClientCard,
 * whose values come from its nested card DTO.
 */
package pro.quavavo.loyalty.partner.adapter.binder;

import android.view.View;
import android.widget.TextView;

import com.danikula.aibolit.Aibolit;
import com.danikula.aibolit.annotation.InjectView;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.model.BaseDbModel;
import pro.quavavo.loyalty.partner.db.model.Card;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.util.AndroidUtil;

public class CardBinder implements ViewBinder<BaseDbModel> {
    @InjectView(R.id.card_name) TextView cardName;

    @Override
    public void bindView(View view, BaseDbModel card) {
        // Injection runs on every bind, so the cardName field always refers to the view bound most
        // recently.
        Aibolit.doInjections(this, view);
        // card_name_format receives two arguments in this order: the name, then the discount
        // string built by AndroidUtil.
        cardName.setText(String.format(PartnerApp.getApp().getApplicationContext().getString(R.string.card_name_format),
                getCardName(card), AndroidUtil.getFormattedDiscount(getCardDiscount(card))));
    }

    private String getCardName(BaseDbModel card) {
        // Any model that is not a Card is treated as a ClientCard, so another BaseDbModel subtype
        // would throw ClassCastException here and in getCardDiscount.
        return (card instanceof  Card) ? ((Card) card).getName() : ((ClientCard) card).getCardDto().getName();
    }

    private double getCardDiscount(BaseDbModel card) {
        return (card instanceof  Card) ? ((Card) card).getDiscount() : ((ClientCard) card).getCardDto().getDiscount();
    }

    @Override
    public int getViewLayoutID() {
        return R.layout.item_card;
    }
}
