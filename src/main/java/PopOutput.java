/**
 * The popup windows that OutputHandler.sendMessage opens: PopWarn, PopInput and PopSpell.
 */
public interface PopOutput
{
  public void show();
}
