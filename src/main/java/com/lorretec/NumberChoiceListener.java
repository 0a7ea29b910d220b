/*
 * Serves Double options to a SelectDialog and passes the clicked value to an optional callback.
 */
package com.lorretec;

/**
 * Offers numeric choices. A click cancels the dialog before handing the value on.
 */
public final class NumberChoiceListener implements SelectAdapter.OnItemActionListener {
    public final SelectDialog<Double> dialog;
    public final UnaryFunction<Double, TaskResult> callback;

    public NumberChoiceListener(SelectDialog<Double> dialog, UnaryFunction<? super Double, TaskResult> callback) {
        this.dialog = dialog;
        this.callback = (UnaryFunction<Double, TaskResult>) callback;
    }

    @Override
    public void onClick(Object item, int position) {
        // Any exception from cancelling or from the callback is caught and printed, so a click
        // never throws.
        Double d = (Double) item;
        try {
            dialog.cancel();
            UnaryFunction<Double, TaskResult> unaryFunction = callback;
            if (unaryFunction != null) {
                unaryFunction.invoke(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLabel(Object item) {
        Double d = (Double) item;
        // String.valueOf gives Java's double text, for example 1.5 shows as "1.5" and 2 as "2.0".
        return String.valueOf(d);
    }

}
