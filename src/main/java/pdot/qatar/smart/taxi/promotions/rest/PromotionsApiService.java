package pdot.qatar.smart.taxi.promotions.rest;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;

import unnamed.PromotionsData;
import unnamed.afh;
import unnamed.afv;
import unnamed.te;

public interface PromotionsApiService {

    /**
     * PromotionView asks for page 1 first, then for each following page in turn.
     */
    @afh(a = "advertise")
    te<BaseResponse<PromotionsData>> getPromotions(@afv(a = "page") int page);

}
