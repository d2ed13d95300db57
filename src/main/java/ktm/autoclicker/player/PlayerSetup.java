package ktm.autoclicker.player;

/**
 * The player's settings; no element of this project reads one yet.
 */
public class PlayerSetup {
}
