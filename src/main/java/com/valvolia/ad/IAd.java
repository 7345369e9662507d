/*
 * Declares showing and hiding ads by mode and position, plus two enums that carry the integer
 * codes used for them. Each enum's valueOf(int) turns a stored code back into a constant and falls
 * back to a fixed default for unknown codes, and toString gives the constant's own name from its
 * code.
 */
package com.valvolia.ad;

public interface IAd {
    /**
     * The three-argument form takes a listener for callbacks; the two-argument form takes none.
     */
    public void showAd(AD_MODE mode, AD_POS pos, IAdListener listener);
    public void showAd(AD_MODE mode, AD_POS pos);
    public void hideAd(AD_MODE mode);
    
    /**
     * Codes 1 to 9 name a 3x3 screen grid read row by row from the top, for example 6 is
     * RIGHT_MIDDLE; codes 100 to 104 name moments in a game.
     */
    public static enum AD_POS {
    	LEFT_TOP	(1),
        MIDDLE_TOP	(2),
        RIGHT_TOP	(3),
        LEFT_MIDDLE	(4),
        MIDDLE_MIDDLE	(5),
        RIGHT_MIDDLE	(6),
        LEFT_BOTTOM	(7),
        MIDDLE_BOTTOM	(8),
        RIGHT_BOTTOM	(9),
        GAME_START 		(100),
        GAME_PAUSE 		(101),
        GAME_PASSLEVEL 	(102),
        GAME_CUSTOM 	(103),
        GAME_EXIT 		(104);
        
        private int pos;
        
        private AD_POS(int pos) {
        	this.pos	= pos;
        }
        
        /**
         * Overloads the built-in valueOf(String); any code outside the listed ones, such as 0 or
         * 10, yields LEFT_TOP.
         */
        public static AD_POS valueOf(int pos) {
        	 switch(pos) {
		        case 1: return AD_POS.LEFT_TOP;
		        case 2: return AD_POS.MIDDLE_TOP;
		        case 3: return AD_POS.RIGHT_TOP;
		        case 4: return AD_POS.LEFT_MIDDLE;
		        case 5: return AD_POS.MIDDLE_MIDDLE;
		        case 6: return AD_POS.RIGHT_MIDDLE;
		        case 7: return AD_POS.LEFT_BOTTOM;
		        case 8: return AD_POS.MIDDLE_BOTTOM;
		        case 9: return AD_POS.RIGHT_BOTTOM;
		        case 100: return AD_POS.GAME_START;
		        case 101: return AD_POS.GAME_PAUSE;
		        case 102: return AD_POS.GAME_PASSLEVEL;
		        case 103: return AD_POS.GAME_CUSTOM;
		        case 104: return AD_POS.GAME_EXIT;
		      }
		      return AD_POS.LEFT_TOP;
        }
        
        public int getPos() {
        	return this.pos;
        }
        
        /**
         * Builds the name from the code, so each constant prints as its own name; LEFT_TOP is only
         * the starting value.
         */
        public String toString() {
        	String text	= "LEFT_TOP";
        	switch(this.pos) {
		        case 1: text = "LEFT_TOP"; break;
		        case 2: text = "MIDDLE_TOP"; break;
		        case 3: text = "RIGHT_TOP"; break;
		        case 4: text = "LEFT_MIDDLE"; break;
		        case 5: text = "MIDDLE_MIDDLE"; break;
		        case 6: text = "RIGHT_MIDDLE"; break;
		        case 7: text = "LEFT_BOTTOM"; break;
		        case 8: text = "MIDDLE_BOTTOM"; break;
		        case 9: text = "RIGHT_BOTTOM"; break;
		        case 100: text = "GAME_START"; break;
		        case 101: text = "GAME_PAUSE"; break;
		        case 102: text = "GAME_PASSLEVEL"; break;
		        case 103: text = "GAME_CUSTOM"; break;
		        case 104: text = "GAME_EXIT"; break;
		      }
        	return text;
        }
    }
    
    public static enum AD_MODE {
        BANNER(1),
        INTERSTITIAL(2);
        
        private int mode;
        
        private AD_MODE(int mode) {
        	this.mode	= mode;
        }
        
        /**
         * Codes other than 1 and 2 yield INTERSTITIAL rather than failing.
         */
        public static AD_MODE valueOf(int mode) {
        	 switch(mode) {
		        case 1: return AD_MODE.BANNER;
		        case 2: return AD_MODE.INTERSTITIAL;
		      }
		      return AD_MODE.INTERSTITIAL;
        }
        
        public int getMode() {
        	return this.mode;
        }
        
        public String toString() {
        	String text	= "INTERSTITIAL";
        	switch(this.mode) {
		        case 1: text = "BANNER"; break;
		        case 2: text = "INTERSTITIAL"; break;
		      }
        	return text;
        }
    }
}
