/*
 * Loads the game's sound effects from the "sfx/" asset folder into one shared instance, then
 * offers play and stop calls for each. loadSounds must run once the activity held by
 * ResourceManager is available and before any play or stop method, because every Sound field stays
 * null until then. Looping sounds set looping just before they play. Some stop methods clear the
 * looping flag, while others only stop. Which cry plays or stops is chosen from the baby currently
 * selected in GameController.
 */
package com.fenvifen.manager;

import com.fenvifen.gamecontroller.GameController;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class MySoundManager {
	
	/**
	 * Each of these is null until loadSounds assigns it.
	 */
	private Sound mSoundBtnClick, mSoundItemSelect, mSoundSleepBg, mSoundHeartBeat,
	mSoundBoyCry, mSoundGirlCry, mSoundEcg, mSoundThermometer, mSoundPluck, mSoundNeedle,
	mSoundPump, mSoundStomachHappy, mSoundSuctionPump, mSoundVacum;
	/**
	 * Holds five entries, indexed 0 to 4 by playGermSound.
	 */
	private Sound[] mSoundGerms;
	/**
	 * Holds two entries, and playGermKillSound picks one of them from its argument.
	 */
	private Sound[] mSoundGermKill;
	
	private Sound mSoundBoneSettle;
	private Sound mSoundXRays;
	
	/**
	 * Created eagerly when the class loads, but no audio asset is touched until loadSounds is
	 * called.
	 */
	private static final MySoundManager INSTANCE = new MySoundManager();
	
	public static MySoundManager getInstance()
	{
		return INSTANCE;
	}
	
	public void loadSounds()
	{
		// The arrays are allocated anew on every call, so a second call replaces the earlier
		// arrays rather than adding to them.
		mSoundGerms = new Sound[5];
		mSoundGermKill = new Sound[2];
		
		// Set before any create call, so each file name below resolves inside the sfx/ asset
		// folder.
		SoundFactory.setAssetBasePath("sfx/");
        // All loads share one try block. If any load throws IOException, every assignment after it
        // is skipped, so those fields stay null, and the exception is only printed.
        try {
                this.mSoundBtnClick = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "btn_click.wav");
        		this.mSoundItemSelect = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "sparkle_short.wav");
        		this.mSoundHeartBeat = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "heart beat.wav");
        		this.mSoundBoyCry = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "boy cry.wav");
        		this.mSoundGirlCry = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "girl cry.wav");
        		this.mSoundEcg = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "ecg.wav");
        		mSoundThermometer = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "fever thermometer.wav");
        		mSoundGerms[0] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ3.wav");
        		mSoundGerms[1] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ4.wav");
        		mSoundGerms[2] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ5.wav");
        		mSoundGerms[3] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ6.wav");
        		mSoundGerms[4] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ7.wav");
        		mSoundGermKill[0] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ1.wav");
        		mSoundGermKill[1] = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "germ2.wav");
        		mSoundSleepBg = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "sleep_background.wav");
        		mSoundXRays = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "xrays.wav");
        		mSoundStomachHappy = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "stomach happy.wav");
        		mSoundBoneSettle = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "skeleton bones.wav");
        		mSoundPluck = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "pluck.wav");
        		mSoundNeedle = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "needle.wav");
        		mSoundPump = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "pump.wav");
        		mSoundVacum = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "vaccum.mp3");
        		mSoundSuctionPump = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().activity.getSoundManager(), ResourceManager.getInstance().activity, "suction pump.wav");
        } catch (final IOException e) {
                e.printStackTrace();
        }
		
	}
	
	public void playButtonClickSound()
	{
		mSoundBtnClick.play();
	}
	
	public void playItemSelectSound()
	{
		mSoundItemSelect.play();
	}
	
	/**
	 * Looping is switched on before playing, so the sound repeats until stopSleepBgSound is
	 * called.
	 */
	public void playSleepBgSound()
	{
		mSoundSleepBg.setLooping(true);
		mSoundSleepBg.play();
	}
	/**
	 * Stops playback but leaves the looping flag set. That is harmless here, because
	 * playSleepBgSound sets it again anyway.
	 */
	public void stopSleepBgSound()
	{
		mSoundSleepBg.stop();
	}
	
	public void playHeartBeatSound()
	{
		mSoundHeartBeat.setLooping(true);
		mSoundHeartBeat.play();
	}
	public void stopHeartBeatSound()
	{
		mSoundHeartBeat.stop();
	}
	
	public void playSoftCrySound()
	{
		// If mBabySelected is neither BOY nor GIRL, no cry plays. If it is null, the equals call
		// throws NullPointerException.
		if(GameController.getInstance().mBabySelected.equals(GameController.E_Characters.BOY) )
			{
				mSoundBoyCry.setLooping(true);
				mSoundBoyCry.play();
				
			}
		else if(GameController.getInstance().mBabySelected.equals(GameController.E_Characters.GIRL))
				{
					mSoundGirlCry.setLooping(true);
					mSoundGirlCry.play();
		
				}
        
	}
	public void playPluckSound()
	{
		mSoundPluck.play();
	}
	public void playNeedleSound()
	{
		mSoundNeedle.play();
	}
	public void playPumpSound()
	{
		mSoundPump.setLooping(true);
		mSoundPump.play();
	}
	/**
	 * Clears looping before stopping, matching the flag that playPumpSound set.
	 */
	public void stopPumpSound()
	{
		mSoundPump.setLooping(false);
		mSoundPump.stop();
	}
	public void playSuctionPumpSound()
	{
		mSoundSuctionPump.setLooping(true);
		mSoundSuctionPump.play();
	}
	public void stopSuctionPumpSound()
	{
		mSoundSuctionPump.setLooping(false);
		mSoundSuctionPump.stop();
	}
	
	public void playVacumSound()
	{
		mSoundVacum.setLooping(true);
		mSoundVacum.play();
	}
	public void stopVacumSound()
	{
		mSoundVacum.setLooping(false);
		mSoundVacum.stop();
	}
	/**
	 * Reads the selection again rather than remembering which cry was started. If the selection
	 * changed after playSoftCrySound, the other cry is stopped and the one started earlier keeps
	 * looping.
	 */
	public void stopSoftCrySound()
	{
		if(GameController.getInstance().mBabySelected.equals(GameController.E_Characters.BOY) )
		{
			mSoundBoyCry.setLooping(false);
			mSoundBoyCry.stop();
			
		}
	else if(GameController.getInstance().mBabySelected.equals(GameController.E_Characters.GIRL))
			{
				mSoundGirlCry.setLooping(false);
				mSoundGirlCry.stop();
	
			}
		
	}
	
	/**
	 * pNum must be 0 to 4. Any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void playGermSound(int pNum)
	{
		mSoundGerms[pNum].play(); 
	}
	
	/**
	 * Maps any value up to 3 to the first kill sound and any larger value to the second. For
	 * example, pNum 2 plays index 0, pNum 5 plays index 1, and negative values also play index 0.
	 */
	public void playGermKillSound(int pNum)
	{
		if(pNum<=3)
			mSoundGermKill[0].play();
		else 
			mSoundGermKill[1].play();
	}

	/**
	 * Plays once without looping. stopECGProgressSound can cut it short.
	 */
	public void playECGProgressSound() {
		mSoundEcg.play();
	}
	
	public void stopECGProgressSound() {
		mSoundEcg.stop();
	}

	public void playThermometerSound() {
		mSoundThermometer.play();
	}

	public void playXRaySound() {
		mSoundXRays.play();
	}

	public void playBoneSettleSound() {
		mSoundBoneSettle.play();
	}

	public void playStomachHappySound() {
		mSoundStomachHappy.play();		
	}
	
	
}
