package unnamed;

/**
 * Where promotion pages come from: the backend's advertise endpoint, read through ApiClient by
 * PromotionView, each reply unwrapped by ResponseUnwrapper.
 */
public final class PromotionsRepository {
}
