/*
 * Describes a view translation and builds a TranslateAnimation from it. Start and end points are
 * stored per axis, each with a flag telling whether it is a fraction of the view's own size or a
 * pixel offset. resetValues clears them, the constructor calls it, and setFromDirections and
 * setToDirections fill them from combined Direction flags. Presets override resetValues to reapply
 * their direction, so a reset restores the preset rather than zeroing it.
 */
package com.lorretec;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig extends BaseAnimationConfig<TranslationConfig> {

    /**
     * Enters from one view width to the right: fromX is 1 and every endpoint is self-relative,
     * ending at the view's own position.
     */
    public static final TranslationConfig FROM_RIGHT;

    /**
     * Leaves toward the right, ending one view width away with toX 1.
     */
    public static final TranslationConfig TO_RIGHT;

    /**
     * X轴起始值，isPercentageFromX为true时按View自身宽度的比例计算
     */
    public float fromX;
    /**
     * Y轴起始值，isPercentageFromY为true时按View自身高度的比例计算
     */
    public float fromY;
    /**
     * X轴结束值，isPercentageToX为true时按View自身宽度的比例计算
     */
    public float toX;
    /**
     * Y轴结束值，isPercentageToY为true时按View自身高度的比例计算
     */
    public float toY;

    /**
     * 是否按照相对自身的百分比的方式设置fromX
     */
    public boolean isPercentageFromX;
    /**
     * 是否按照相对自身的百分比的方式设置toX，原理同{@link TranslationConfig#isPercentageFromX}
     */
    public boolean isPercentageToX;
    /**
     * 是否按照相对自身的百分比的方式设置fromY，原理同{@link TranslationConfig#isPercentageFromX}
     */
    public boolean isPercentageFromY;
    /**
     * 是否按照相对自身的百分比的方式设置toY，原理同{@link TranslationConfig#isPercentageFromX}
     */
    public boolean isPercentageToY;


    static {
        new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setFromDirections(Direction.LEFT);
            }
        };

        new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setFromDirections(Direction.TOP);
            }
        };

        FROM_RIGHT = new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setFromDirections(Direction.RIGHT);
            }
        };

        new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setFromDirections(Direction.BOTTOM);
            }
        };

        new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setToDirections(Direction.LEFT);
            }
        };

        new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setToDirections(Direction.TOP);
            }
        };

        TO_RIGHT = new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setToDirections(Direction.RIGHT);
            }
        };

        new TranslationConfig(true, true) {
            @Override
            public void resetValues() {
                super.resetValues();
                setToDirections(Direction.BOTTOM);
            }
        };
    }


    public TranslationConfig(boolean fillAfter, boolean fillBefore) {
        super(fillAfter, fillBefore);
        // Calling resetValues here also runs any subclass override, which is how each preset gets
        // its direction at construction.
        resetValues();
    }

    @Override
    public Animation buildAnimation(boolean reverse) {

        // An endpoint whose flag is set uses RELATIVE_TO_SELF, so 1 means one full view width or
        // height; otherwise the value is in pixels. Fill, duration and interpolator come from the
        // base config.
        Animation translate = new TranslateAnimation(
                isPercentageFromX ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                fromX,
                isPercentageToX ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                toX, isPercentageFromY ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                fromY, isPercentageToY ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE, toY
        );
        translate.setFillAfter(fillAfter);
        translate.setFillBefore(fillBefore);
        translate.setDuration(duration);
        translate.setInterpolator(interpolator);
        return translate;
    }

    @Override
    public void resetValues() {
        // Zero pixels on every endpoint gives a translation that does not move the view.
        isPercentageToY =
                isPercentageToX =
                isPercentageFromY =
                isPercentageFromX =
                false;
        fromX = toX = fromY = toY = 0f;
    }

    /**
     * 设置从某方向入场的起始位置
     */
    public TranslationConfig setFromDirections(Direction... directions) {
        // Only the start point is rebuilt; toX and toY keep their values.
        fromX = fromY = 0;
        // Flags are ORed, so each direction counts once and opposite ones cancel: LEFT with TOP
        // gives fromX -1 and fromY -1, LEFT with RIGHT gives fromX 0, CENTER_HORIZONTAL alone
        // gives 0.5, and an empty list leaves both at 0.
        int flag = 0;
        for (Direction direction : directions) {
            flag |= direction.flag;
        }
        float progressX = 1f;
        if (Direction.isDirectionFlag(Direction.LEFT, flag)) {
            fromX -= progressX;
            isPercentageFromX = true;
        }
        if (Direction.isDirectionFlag(Direction.RIGHT, flag)) {
            fromX += progressX;
            isPercentageFromX = true;
        }
        if (Direction.isDirectionFlag(Direction.CENTER_HORIZONTAL, flag)) {
            fromX += progressX / 2;
            isPercentageFromX = true;
        }
        float progressY = 1f;
        if (Direction.isDirectionFlag(Direction.TOP, flag)) {
            fromY -= progressY;
            isPercentageFromY = true;
        }
        if (Direction.isDirectionFlag(Direction.BOTTOM, flag)) {
            fromY += progressY;
            isPercentageFromY = true;
        }
        if (Direction.isDirectionFlag(Direction.CENTER_VERTICAL, flag)) {
            fromY += progressY / 2;
            isPercentageFromY = true;
        }
        // Every endpoint ends up self-relative, so end values set earlier are also read as
        // fractions of the view's size.
        isPercentageToY =
                isPercentageToX =
                isPercentageFromY =
                isPercentageFromX =
                true;
        return this;
    }


    /**
     * 设置向某方向退场的结束位置
     */
    public TranslationConfig setToDirections(Direction... directions) {
        // Mirrors setFromDirections for the end point while leaving the start untouched, so
        // setFromDirections(LEFT).setToDirections(RIGHT) moves from one width left to one width
        // right.
        toX = toY = 0;
        int flag = 0;
        for (Direction direction : directions) {
            flag |= direction.flag;
        }
        float progressX = 1f;
        if (Direction.isDirectionFlag(Direction.LEFT, flag)) {
            toX -= progressX;
        }
        if (Direction.isDirectionFlag(Direction.RIGHT, flag)) {
            toX += progressX;
        }
        if (Direction.isDirectionFlag(Direction.CENTER_HORIZONTAL, flag)) {
            toX += progressX / 2;
        }
        float progressY = 1f;
        if (Direction.isDirectionFlag(Direction.TOP, flag)) {
            toY -= progressY;
        }
        if (Direction.isDirectionFlag(Direction.BOTTOM, flag)) {
            toY += progressY;
        }
        if (Direction.isDirectionFlag(Direction.CENTER_VERTICAL, flag)) {
            toY += progressY / 2;
        }
        // As in setFromDirections, all four endpoints become self-relative.
        isPercentageToY =
                isPercentageToX =
                isPercentageFromY =
                isPercentageFromX =
                true;
        return this;
    }

    @Override
    public String toString() {
        return "TranslationConfig{" +
                "fromX=" + fromX +
                ", toX=" + toX +
                ", fromY=" + fromY +
                ", toY=" + toY +
                ", isPercentageFromX=" + isPercentageFromX +
                ", isPercentageToX=" + isPercentageToX +
                ", isPercentageFromY=" + isPercentageFromY +
                ", isPercentageToY=" + isPercentageToY +
                '}';
    }
}
