/*
 * Keeps the game-wide selected character in one instance, created when the class loads and reached
 * through INSTANCE or getInstance.
 */
package com.fenvifen.gamecontroller;

public class GameController {

	/*--------------------------------------------------------------------------------------
	
	 VARIABLES 
	 
	  --------------------------------------------------------------------------------------*/

	public static final GameController INSTANCE = new GameController();

	/**
	 * This stays null until something assigns it, so readers must handle the case where no
	 * character has been selected.
	 */
	public E_Characters mBabySelected;

	/*--------------------------------------------------------------------------------------
	 
	 ENUM / ABSTACTION
	 
	  --------------------------------------------------------------------------------------*/

	public enum E_Characters { GIRL, BOY };
	
	/*--------------------------------------------------------------------------------------
	 
	  METHODS
	  
	  --------------------------------------------------------------------------------------*/

	/*
	 * Singleton 
	 */
	public static GameController getInstance()
	{
		// Returns the same object on every call.
		return INSTANCE;
	}
}
