/*
 * Holds a PromotionsRepository made with the holder; the public field can replace it.
 */
package unnamed;

/**
 * Gives PromotionView its promotions repository.
 */
public final class PromotionsRepositoryHolder {
    public PromotionsRepository repository = new PromotionsRepository();
}
