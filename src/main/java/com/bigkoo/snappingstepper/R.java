package com.bigkoo.snappingstepper;

public final class R {
    public static final class attr {
        public static final int max = 0x7f040160;
        public static final int min = 0x7f040167;
        public static final int mode = 0x7f040168;
        public static final int step = 0x7f0402c2;
        public static final int stepper_background = 0x7f0402c3;
        public static final int stepper_buttonBackground = 0x7f0402c4;
        public static final int stepper_contentBackground = 0x7f0402c5;
        public static final int stepper_contentTextColor = 0x7f0402c6;
        public static final int stepper_contentTextSize = 0x7f0402c7;
        public static final int stepper_leftButtonBackground = 0x7f0402c8;
        public static final int stepper_leftButtonResources = 0x7f0402c9;
        public static final int stepper_rightButtonBackground = 0x7f0402ca;
        public static final int stepper_rightButtonResources = 0x7f0402cb;
        public static final int text = 0x7f0402ec;
        public static final int value = 0x7f040327;
    }
    public static final class color {
        public static final int cl_snappingstepper_button_normal = 0x7f060031;
        public static final int cl_snappingstepper_button_press = 0x7f060032;
        public static final int cl_snappingstepper_text = 0x7f060033;
        public static final int cl_snappingstepper_text_bg = 0x7f060034;
    }
    public static final class dimen {
        public static final int snappingstepper_padding_button = 0x7f07022c;
        public static final int snappingstepper_textSize = 0x7f07022d;
        public static final int snappingstepper_width_button = 0x7f07022e;
    }
    public static final class drawable {
        public static final int ic_snappingstepper_minus = 0x7f0800b5;
        public static final int ic_snappingstepper_plus = 0x7f0800b6;
        public static final int sl_snappingstepper_button = 0x7f080129;
    }
    public static final class id {
        public static final int auto = 0x7f09002d;
        public static final int custom = 0x7f09007b;
        public static final int ivStepperMinus = 0x7f0900e6;
        public static final int ivStepperPlus = 0x7f0900e7;
        public static final int tvStepperContent = 0x7f0901ce;
    }
    public static final class layout {
        public static final int view_snappingstepper = 0x7f0b00ba;
    }
    public static final class string {
        public static final int app_name = 0x7f0e0026;
    }
    public static final class styleable {
        public static final int[] SnappingStepper = { 0x7f040160, 0x7f040167, 0x7f040168, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402ec, 0x7f040327 };
        public static final int SnappingStepper_max = 0;
        public static final int SnappingStepper_min = 1;
        public static final int SnappingStepper_mode = 2;
        public static final int SnappingStepper_step = 3;
        public static final int SnappingStepper_stepper_background = 4;
        public static final int SnappingStepper_stepper_buttonBackground = 5;
        public static final int SnappingStepper_stepper_contentBackground = 6;
        public static final int SnappingStepper_stepper_contentTextColor = 7;
        public static final int SnappingStepper_stepper_contentTextSize = 8;
        public static final int SnappingStepper_stepper_leftButtonBackground = 9;
        public static final int SnappingStepper_stepper_leftButtonResources = 10;
        public static final int SnappingStepper_stepper_rightButtonBackground = 11;
        public static final int SnappingStepper_stepper_rightButtonResources = 12;
        public static final int SnappingStepper_text = 13;
        public static final int SnappingStepper_value = 14;
    };
}
