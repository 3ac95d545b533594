package app.ui;

/**
 * Marks the building of the MyFitnessPal store link; PartnerPrefFragment.connectMfp builds it.
 */
final class StoreLinkBuilder {
}
