package com.ralvivik;

public final class R {

	public static final class anim {
		public static final int anim = 0x7f040000;
		public static final int bear_in_to_left = 0x7f040001;
		public static final int bear_in_to_left_f = 0x7f040002;
		public static final int bear_in_to_right = 0x7f040003;
		public static final int bear_in_to_right_f = 0x7f040004;
		public static final int bear_out_to_left = 0x7f040005;
		public static final int bear_out_to_left_f = 0x7f040006;
		public static final int bear_out_to_right = 0x7f040007;
		public static final int bear_out_to_right_f = 0x7f040008;
		public static final int cycle = 0x7f040009;

		public static final int dialog_enter_anim = 0x7f04000a;
		public static final int dialog_exit_anim = 0x7f04000b;
		public static final int dialog_in = 0x7f04000c;
		public static final int dialog_out = 0x7f04000d;
		public static final int error_frame_in = 0x7f04000e;
		public static final int error_x_in = 0x7f04000f;
		public static final int fade_in = 0x7f040010;
		public static final int fade_out = 0x7f040011;
		public static final int frame = 0x7f040012;
		public static final int hidden_animate = 0x7f040013;
		public static final int in_to_buttom = 0x7f040014;
		public static final int in_to_top = 0x7f040015;
		public static final int list_anim = 0x7f040016;
		public static final int modal_in = 0x7f040017;
		public static final int modal_out = 0x7f040018;
		public static final int navagation_gridview_anim = 0x7f040019;
		public static final int no_anim_in = 0x7f04001a;
		public static final int no_anim_out = 0x7f04001b;
		public static final int out_to_buttom = 0x7f04001c;
		public static final int out_to_top = 0x7f04001d;
		public static final int progressbar_rotate = 0x7f04001e;
		public static final int push_bottom_in = 0x7f04001f;
		public static final int push_bottom_in2 = 0x7f040020;
		public static final int push_bottom_out = 0x7f040021;
		public static final int push_left_in = 0x7f040022;
		public static final int push_left_out = 0x7f040023;
		public static final int push_right_in = 0x7f040024;
		public static final int push_right_out = 0x7f040025;
		public static final int push_up_in = 0x7f040026;
		public static final int push_up_out = 0x7f040027;
		public static final int scale_big_in = 0x7f040028;
		public static final int scale_small_out = 0x7f040029;
		public static final int shake = 0x7f04002a;
		public static final int show_animate = 0x7f04002b;
		public static final int success_bow_roate = 0x7f04002c;
		public static final int success_mask_layout = 0x7f04002d;
		public static final int tran_pre_in = 0x7f04002e;
		public static final int tran_pre_out = 0x7f04002f;
	}

	public static final class animator {
		public static final int fragment_slide_left_in = 0x7f050000;

		public static final int fragment_slide_left_out = 0x7f050001;

		public static final int fragment_slide_right_in = 0x7f050002;

		public static final int fragment_slide_right_out = 0x7f050003;
	}

	public static final class array {
		public static final int activity_duration = 0x7f070001;
		public static final int duration = 0x7f070000;
		public static final int send_appdata_item = 0x7f070007;
		public static final int send_emoji_item = 0x7f070008;
		public static final int send_emoji_item_format = 0x7f070009;
		public static final int send_file_item = 0x7f070003;
		public static final int send_img_item = 0x7f070002;
		public static final int send_music_item = 0x7f070004;
		public static final int send_video_item = 0x7f070005;
		public static final int send_webpage_item = 0x7f070006;

	}

	public static final class attr {
		public static final int activeColor = 0x7f010003;
		public static final int activeRadius = 0x7f01000b;
		public static final int activeType = 0x7f010009;
		public static final int align2 = 0x7f01001b;
		public static final int bg = 0x7f010013;
		public static final int border_color = 0x7f010029;
		public static final int border_inside_color = 0x7f01002e;
		public static final int border_outside_color = 0x7f01002f;
		public static final int border_thickness = 0x7f01002d;
		public static final int border_width = 0x7f010028;
		public static final int bottom_labels = 0x7f010000;
		public static final int centered1 = 0x7f010006;
		public static final int circleSeparation = 0x7f01000a;
		public static final int clickable = 0x7f010012;
		public static final int color = 0x7f01000e;
		public static final int dividerThickness = 0x7f010001;
		public static final int fadeOut = 0x7f010007;
		public static final int fromDeg = 0x7f010031;
		public static final int inactiveColor = 0x7f010004;
		public static final int inactiveType = 0x7f010008;
		public static final int maxProgress = 0x7f010023;
		public static final int myapp_activatedBackgroundIndicator = 0x7f01002b;
		public static final int myapp_listPreferredItemHeightSmall = 0x7f01002a;
		public static final int myapp_textAppearanceListItemSmall = 0x7f01002c;
		public static final int offbmp = 0x7f010010;
		public static final int offbmp1 = 0x7f010014;
		public static final int offbmp2 = 0x7f010019;
		public static final int onbmp = 0x7f010011;
		public static final int onbmp1 = 0x7f010015;
		public static final int pivotX = 0x7f010033;
		public static final int pivotY = 0x7f010034;
		public static final int progress = 0x7f010024;
		public static final int radius1 = 0x7f010005;
		public static final int rightPadding = 0x7f01000c;
		public static final int rollType = 0x7f010030;
		public static final int roundColor = 0x7f01001e;
		public static final int roundProgressColor = 0x7f01001f;
		public static final int roundStartAngle = 0x7f010026;
		public static final int roundWidth = 0x7f010020;
		public static final int sidebuffer = 0x7f010002;
		public static final int style = 0x7f010027;
		public static final int text = 0x7f01000f;
		public static final int text1 = 0x7f010016;
		public static final int text2 = 0x7f01001a;
		public static final int textColor = 0x7f010021;
		public static final int textIsDisplayable = 0x7f010025;
		public static final int textSize = 0x7f010022;
		public static final int toDeg = 0x7f010032;
		public static final int which = 0x7f01000d;
		public static final int x_ = 0x7f010017;
		public static final int x_2 = 0x7f01001c;
		public static final int y_ = 0x7f010018;
		public static final int y_2 = 0x7f01001d;
	}

	public static final class bool {
		public static final int default_circle_indicator_centered = 0x7f090000;

		public static final int default_circle_indicator_snap = 0x7f090001;

		public static final int default_line_indicator_centered = 0x7f090002;

		public static final int default_title_indicator_selected_bold = 0x7f090003;

		public static final int default_underline_indicator_fades = 0x7f090004;
	}

}
