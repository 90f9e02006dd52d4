/*
 * Holds the fixed help, about and credit strings shown by the game. The credit and about texts
 * embed the vendor and app name from ImageUtil when this class initializes, so those fields must
 * be set before the class is first used.
 */
package com.dortavex.ProjectIG1;

import unnamed.ImageUtil;

public final class GameTexts {

    public static String developerCredit = "This game is developed purely for fun by " + ImageUtil.vendor;
   public static String helpText = "use arrow key/touch to change direction, move player or fire.Touch on map button or  press ## for enemy position."; 
   public static String aboutText = "Mission Impossible!!! "+ImageUtil.appName+" a real challenge for you.You have to sneak into the toughest "
       +"military setup to complete the mission.The enemy\u2019s Artificial Intelligence will react to your every action and use military tactics"
       +" to track your position.You are armed with all the latest guns and snipers.In every level your objective is set,Complete all the "
       +" objectives to reach to MADAM.You have to kill MADAM to complete the Mission."; 
}
