package fr.ralrofen.lorvalin.ui.creation;

/**
 * <b>Étape du processus de création de lieu.</b>
 */
interface StepFragment {

    /**
     * Static, so implementers do not inherit it; call it as StepFragment.validateStep.
     */
    static void validateStep(String page) {

    }
}
