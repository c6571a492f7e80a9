/*
 * Turns the controller's event vector into RaidView state by prefix-matching each event's text.
 * updateEvtDataIFTR8 walks the events and handles only indexes from rv.passevts upward. For each
 * one it picks guide text, may add a JLabel error card, and then calls CardRemove so a recovery
 * event can take away the card it clears. ErrorIconIFTR8 and ChangeErrMessage find a card's kind
 * by searching its toString with indexOf, so the order of their branches decides the wording.
 * rv.num is shared as a signed count: each new card lowers it, each removal raises it, and its
 * sign after the loop picks the final status branch.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.event.RaidEvent;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Applies new controller events to a RaidView. It keeps the event list, opens and removes error
 * cards in rv.jPanelErrorCards, and sets status labels and guide text. Nothing is added to this
 * frame; all output goes to rv's components.
 */
public class UpdateEventData extends JInternalFrame {
	/**
	 * The view every method writes to. It is never checked for null, so a null view makes the
	 * first update throw NullPointerException.
	 */
	RaidView rv;
	/**
	 * Read once by the field initializer when this object is built, so a later reassignment of
	 * GrmFrame.ctlr is not seen here. Its getHardwareId() is compared with 371 to choose how fan
	 * numbers are reported.
	 */
	Device ctlr = GrmFrame.ctlr;
	
	/**
	 * Stores the view and runs init; any exception from init is discarded, so construction never
	 * fails on it.
	 */
	public UpdateEventData(RaidView rvi) {
		rv = rvi;
		try {
			init();
		} catch (Exception xx) {
		}
	}
	/**
	 * Has an empty body, so the constructor's try/catch has nothing to catch from it.
	 */
	private void init() throws Exception {

	}

	/**
	 * May open a modal dialog, and it sleeps 500 ms for each recovery or progress event, so the
	 * calling thread is held for that long. Called repeatedly on a growing vector, it handles each
	 * event index once, because rv.passevts carries the count between calls.
	 */
	public void updateEvtDataIFTR8()
	{
		// Copies the reference to the shared static vector, not its contents, so rv.evtVect and
		// GrmAfterConnect.evtVect are then the same object.
		rv.evtVect = GrmAfterConnect.evtVect;
		// The debug line reports the size of rv.el.evtVect, which is a different vector from the
		// one walked below.
		if (rv.SAFTEDEBUG)
		System.out.println("el.evtVect.size(): " + rv.el.evtVect.size());
				// The list model is rebuilt from scratch on every call so it mirrors the vector
				// exactly. Only rv.passevts, not the model, remembers which events were already
				// handled.
				rv.evtListModel.clear();

		// Each pass appends one element, so the model size equals the number of events seen so far
		// in this call.
		for (Enumeration<RaidEvent> e = rv.evtVect.elements(); e
				.hasMoreElements();)
		{
			// rv.evt is left holding the last event of the vector when the loop ends.
			rv.evt = e.nextElement();
			rv.evtListModel.addElement(rv.evt.toString());
		// The model grows by one per pass, so this first holds when its size reaches passevts+1.
		// From then on the inner loop runs exactly once per pass with checki equal to the newest
		// index, so rv.evt is the element at checki. Example: passevts 3 and five events gives no
		// work on passes 1 to 3, index 3 on pass 4, index 4 on pass 5, and passevts ends at 5. If
		// the vector holds no more than passevts events, nothing is handled.
		if(	rv.evtListModel.getSize()>rv.passevts)
		{
			// only the events that were not handled before
			for(int checki=rv.passevts;checki<rv.evtListModel.getSize();checki++)
			{
				// Advancing passevts inside the loop keeps it equal to the next unhandled index.
				rv.passevts++;
				rv.isevent=true;

				// regionMatches with the literal's own length is a prefix test. It returns false
				// instead of throwing when the event text is shorter, so short events simply fail
				// each test.
				if(rv.evt.toString().regionMatches(0, "Controller Init Complete", 0, 24)||rv.evt.toString().regionMatches(0, "Controller Initialization Completed", 0, 35))
				{
					// showMessageDialog is modal and blocks this method until the user closes it.
					JOptionPane.showMessageDialog(this, "Controller has been reset, please restart RAIDGuide to update correct status! ", "Information",JOptionPane.INFORMATION_MESSAGE);

				}
				// Marks the view ready only while no error is recorded; an already recorded error
				// leaves isready as it is.
				if(!rv.iserror)
				{
				rv.isready = true;
				rv.iserror = false;
				}
				// Guide text is chosen here only while num is not negative, that is while no error
				// card counted by num is outstanding. When num is negative the chain is skipped,
				// and the guide text comes only from ErrorIconIFTR8 further down. num and preaft
				// are zeroed first, so the num-- for an error card below yields -1.
				if(rv.num>=0)
				{
					rv.preaft=0;
					rv.num= 0;

					// The chain stops at the first match, so the specific Power1 and Power2 forms
					// must stay above the bare "Power Source Unstable" test further down. The
					// 28-character Power1 prefix on its own already matches the value=- and
					// Malfunction forms listed beside it.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power1",0, 28) ||

							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit1 Removed",0, 19) || rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power1,value=-",0, 36)
							||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit1 Failure Detected",0, 28)|| rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power1 Malfunction",0, 40)
							)
					{
						// Every power branch sets this same triple, supply off and both fans on,
						// before updateEnclosure3 is called.
						rv.f.POWEREN3 = false;
						rv.f.FAN1EN3 = true;
						rv.f.FAN2EN3 = true;
						rv.updateEnclosure3();
						// GrmFrame.IFTFlag chooses between the multi-step replacement guide and a
						// one-line hint.
						if(GrmFrame.IFTFlag)
						{
							rv.jTextPaneerr.setText(
									"1.Each power supply has a\n" +
									"  status LED. The LED is\n  green when the power\n  supply is operating\n" +
									"  properly and turns amber\n  if the power supply fails.\n" +
									"2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
									"3.A new power supply can\n  then just be gently slid\n" +
									"  into the unoccupied space.\n  When it is fully inserted,\n" +
									"  its fans will start up and\n  its LED should light green."
							);
						}
						else
						{
							rv.jTextPaneerr.setText("1.Please check Power1.");
						}
					}
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power2",0, 28) ||



						rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit2 Removed",0, 19) || rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power2,value=-",0, 36)
						||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit2 Failure Detected",0, 28)|| rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power2 Malfunction",0, 40)
						)
						{
							rv.f.POWEREN3 = false;
							rv.f.FAN1EN3 = true;
							rv.f.FAN2EN3 = true;
							rv.updateEnclosure3();
							if(GrmFrame.IFTFlag)
							{
								rv.jTextPaneerr.setText(
										"1.Each power supply has a\n" +
										"  status LED. The LED is\n  green when the power\n  supply is operating\n" +
										"  properly and turns amber\n  if the power supply fails.\n" +
										"2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
										"3.A new power supply can\n  then just be gently slid\n" +
										"  into the unoccupied space.\n  When it is fully inserted,\n" +
										"  its fans will start up and\n  its LED should light green."
								);
							}
							else
							{
								rv.jTextPaneerr.setText("1.Please check Power2.");
							}
						}
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan1 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan1 Not Present)",0, 29)
							)
					{
						rv.jTextPaneerr.setText("1.Front Right Fan1 Failed.");
					}
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan2 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan2 Not Present)",0, 29)
							)
					{
						rv.jTextPaneerr.setText("1.Front Left Fan2 Failed.");
					}else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan3 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan3 Not Present)",0, 29)
							)
					{
						rv.jTextPaneerr.setText("1.Back Right Fan3 Failed.");
					}else
									if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan4 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan4 Not Present)",0, 29)
											)
									{
										rv.jTextPaneerr.setText("1.Top Center Fan4 Failed.");
									}

					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "UPS AC Power Loss-UPS1 AC power Failure Detected",0, 48))
					{
						rv.jTextPaneerr.setText("1.UPS Battery Failed.");
					}

					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "IDE Drive Failed",0, 16) || rv.evtListModel.elementAt(checki).toString().regionMatches(0, "SCSI Drive Failed",0, 17))
					{
						rv.updateEnclosure2();
						if(GrmFrame.IFTFlag)
						{
							rv.jTextPaneerr.setText(
									"1.Determine which drive has\n" +
									"  failed by looking at the\n  error LEDs of each drive\n  bay. The failed drive red\n  failure LED should be lit.\n" +
									"2.To remove a drive, open the\n  security door, press the\n  tray latch button to\n  release the catch and pull\n  the latch until the drive\n  is fully released, then\n  gently slide the drive out.\n" +
									"3.Next, remove all four\n  mounting screws.\n" +
									"4.Then flip the drive over\n  and disconnect the power\n  and data cables.\n" +
									"5.Install a new drive by\n  repeating steps 2~4 in\n  reverse order (4, 3, 2)."
							);
							}
						else
						{
							rv.jTextPaneerr.setText("1.Please check Disk.");
						}
					}

					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable",0, 21))
					{
						rv.f.POWEREN3 = false;
						rv.f.FAN1EN3 = true;
						rv.f.FAN2EN3 = true;
						rv.updateEnclosure3();
						if(GrmFrame.IFTFlag)
						{
							rv.jTextPaneerr.setText(
									"1.Each power supply has a\n" +
									"  status LED. The LED is\n  green when the power\n  supply is operating\n" +
									"  properly and turns amber\n  if the power supply fails.\n" +
									"2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
									"3.A new power supply can\n  then just be gently slid\n" +
									"  into the unoccupied space.\n  When it is fully inserted,\n" +
									"  its fans will start up and\n  its LED should light green."
							);
							}
						else
							{
								rv.jTextPaneerr.setText("1.Please check Power.");
							}
					}
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan2",0, 16))
					{
						rv.f.POWEREN3 = true;
						rv.f.FAN1EN3 = true;
						rv.f.FAN2EN3 = false;
						rv.updateEnclosure3();

						if (GrmFrame.IFTFlag)
							{								
								rv.jTextPaneerr.setText(
										"1.Loosen the screw fasteners\n" +
										"  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
										"  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
										"  for the fans are exposed.\n" +
										"2.Disconnect power from the\n  faulty fan by unplugging\n" +
										"  the small power connector\n  located rear-center of\n" +
										"  each fan.\n" +
										"3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
										"4.Now slide the fan out of\n  the housing.\n" +
										"5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
										"6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
										"  power, swing the fan housing\n  back into place, and tighten\n" +
										"  down the screw fasteners."
								 );
							}
							else
							{
									rv.jTextPaneerr.setText("1.Please check Fan2.");
							}
						}										
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan1",0, 16))
					{
						// Prints FAN1EN3 as it was before this branch changes it.
						if(rv.EN3DEBUG) System.out.println("4115 f.FAN1EN3:"+rv.f.FAN1EN3);
						rv.f.POWEREN3 = true;
						rv.f.FAN1EN3 = false;
						rv.f.FAN2EN3 = true;
						rv.updateEnclosure3();
						if (GrmFrame.IFTFlag)
							{
								rv.jTextPaneerr.setText(
										"1.Loosen the screw fasteners\n" +
										"  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
										"  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
										"  for the fans are exposed.\n" +
										"2.Disconnect power from the\n  faulty fan by unplugging\n" +
										"  the small power connector\n  located rear-center of\n" +
										"  each fan.\n" +
										"3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
										"4.Now slide the fan out of\n  the housing.\n" +
										"5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
										"6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
										"  power, swing the fan housing\n  back into place, and tighten\n" +
										"  down the screw fasteners."
								 );
							}
							else
							{
									rv.jTextPaneerr.setText("1.Please check Fan1.");
							}
						}
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure()",0, 13))
					{
						rv.fan = true;
						rv.updateEnclosure3();
						if(GrmFrame.IFTFlag)
						{
							rv.jTextPaneerr.setText(
									"1.Loosen the screw fasteners\n" +
									"  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
									"  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
									"  for the fans are exposed.\n" +
									"2.Disconnect power from the\n  faulty fan by unplugging\n" +
									"  the small power connector\n  located rear-center of\n" +
									"  each fan.\n" +
									"3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
									"4.Now slide the fan out of\n  the housing.\n" +
									"5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
									"6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
									"  power, swing the fan housing\n  back into place, and tighten\n" +
									"  down the screw fasteners."
							 );
							}
							else
							{
									rv.jTextPaneerr.setText("1.Please check Fan.");
							}
					}
					else
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Alter",0, 17))
					{
						rv.jTextPaneerr.setText("1.Please cool down Temperature.");
					}




					else
						if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "UPS AC Power Loss",0, 17))
						{
							// Only the enclosure is redrawn; no enclosure flags are changed for a
							// UPS loss.
							rv.updateEnclosure3();
							rv.jTextPaneerr.setText("1.UPS Fail Error\n  Correction Procedure.");
						}
						else
							if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Rebuild Failed",0, 14))
							{
								rv.updateEnclosure2();
								rv.jTextPaneerr.setText("1.Please Rebuild RAID again\n  or create a new RAID");
							}
							else
								if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Logical Drive Init. Failed",0, 26))
								{
									rv.updateEnclosure2();
									rv.jTextPaneerr.setText("1.Please create a new RAID.");
								}
				}




					// These colour checks run whatever the value of num, so the labels turn red
					// even while other errors are outstanding. The matching "Back to Normal"
					// events turn them black again.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Alter(Board",0, 23))
					 {
						 rv.jLabelBoard.setForeground(Color.red);
						 rv.jLabelBoardTemperature.setForeground(Color.red);

					}
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Alter(CPU",0, 21))
				 {
					 rv.jLabelCpu.setForeground(Color.red);
					 rv.jLabelCpuTemperature.setForeground(Color.red);

				}
					// Only the first 11 characters, "Fan Failure", are compared in the first test,
					// so every fan failure event passes it. Likewise "Temperature Alter" and
					// "Power Source Unstable" cover their bracketed forms. Each event that passes
					// adds exactly one card, even when the same fault was already shown.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure()",0, 11)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Rebuild Failed",0, 14)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Logical Drive Init. Failed",0, 26)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan0",0, 16)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan1",0, 16)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan2",0, 16)||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "UPS AC Power Loss",0, 17)||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Alter",0, 17)||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable",0, 21)||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "IDE Drive Failed",0, 16)||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "SCSI Drive Failed",0, 17)||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power1",0, 28) ||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power2",0, 28) ||
					rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit1 Removed",0, 19) || rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power1,value=-",0, 36)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit1 Failure Detected",0, 28)|| rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power1 Malfunction",0, 40)

					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit2 Removed",0, 19) || rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power2,value=-",0, 36)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Unit2 Failure Detected",0, 28)|| rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Source Unstable(Power2 Malfunction",0, 40)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan1 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan1 Not Present)",0, 29)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan2 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan2 Not Present)",0, 29)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan3 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan3 Not Present)",0, 29)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan4 Malfunction)",0, 29)||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Failure(Fan4 Not Present)",0, 29)
					||rv.evtListModel.elementAt(checki).toString().regionMatches(0, "UPS AC Power Loss-UPS1 AC power Failure Detected",0, 48)
					)
					{
						// Lowers num once per card added; CardRemove raises it once per card
						// removed. Example: from 0, two failures give -2, and one recovery gives
						// -1.
						rv.num--;
						// The card is added under the constraint name "   ". Its text gets three
						// leading spaces, which later indexOf searches ignore because they look
						// for substrings.
						rv.jPanelErrorCards.add("   ", new JLabel("   "+ rv.evtListModel.elementAt(checki).toString()));

						// ChangeErrMessage reads card 0, which is sure to exist because a card was
						// just added.
						rv.f.jLabelRedErr.setText("("+ ChangeErrMessage() +")");
						// num is -1 only for the first error after num was 0, so the status label
						// and tooltip show the first error of a run. Example: num 0 to -1 sets
						// them, and a second error at -2 leaves them.
						if(rv.num==-1)
						{
						rv.jLabelErrorStatus.setText("   "+ ChangeErrMessage());
						rv.jPanelErrorStatus.setToolTipText(ChangeErrMessage());
						}
						// Shows the details of card 0, the oldest card still in the panel, not the
						// one just added. This can replace the guide text chosen above.
						ErrorIconIFTR8(0);
						rv.preaft = 0;

						// ErrorIconIFTR8 also writes jLabelRedErr, but this later write wins, so
						// the label ends with ChangeErrMessage's wording.
						rv.f.jLabelRedErr.setText("("+ ChangeErrMessage() +")");
					}
					// Runs for every handled event. For an error event it finds no recovery prefix
					// and changes nothing, so the order after the add is harmless.
					CardRemove(checki);

					// Restores the Board colours that the matching alert check above set to red.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Back to Normal(Board",0, 32))
					{
						rv.jLabelBoard.setForeground(Color.black);
						rv.jLabelBoardTemperature.setForeground(Color.black);

						rv.temperature=false;

					}
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Back to Normal(CPU",0, 30))
					{
						rv.jLabelCpu.setForeground(Color.black);
						rv.jLabelCpuTemperature.setForeground(Color.black);

						rv.temperature=false;

					}
					// Clears temperaturee, one of the flags read by the final status tests.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Back to Normal()",0, 28))
					{
						rv.temperaturee=false;

					}
					// Clears the flag set by the "Fan Failure()" branch above.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Back On-line",0, 16))
					{
						rv.fan=false;
						
					}
					// Recovery and progress events. The scan messages are tested at offsets 18 and
					// 19, not as prefixes, so text of either length may come before them.
					if(rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Back On-line",0, 16)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Logical Drive Init. Complete",0, 28)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Rebuild Complete",0, 16)||

							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Logical Drive Init. Commenced",0, 29)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Rebuild Commenced",0, 17)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "UPS AC Power Back On",0, 20)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Temperature Back to Normal",0, 26)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Supply Back On-line(Power1",0, 32)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Supply Back On-line(Power2",0, 32)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Power Supply Back On-line",0, 25) ||
							rv.evtListModel.elementAt(checki).toString().regionMatches(18, "Scan IDE Drive/Device Successful",0, 32)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(19, "Scan IDE Drive/Device Successful",0, 32)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(18, "Scan SCSI Drive/Device Successful",0, 33)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(19, "Scan SCSI Drive/Device Successful",0, 33)||



							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Back On-line(Fan1 Found)",0, 28)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Back On-line(Fan2 Found)",0, 28)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Back On-line(Fan3 Found)",0, 28)||
							rv.evtListModel.elementAt(checki).toString().regionMatches(0, "Fan Back On-line(Fan4 Found)",0, 28)

					)
					{

						// Guards ErrorIconIFTR8(0), whose getComponent(0) throws on an empty
						// panel. After CardRemove has run, this shows the oldest card that
						// remains.
						if(rv.jPanelErrorCards.getComponentCount()>0)
						{
						ErrorIconIFTR8(0);
						rv.preaft = 0;

						rv.f.jLabelRedErr.setText("("+ ChangeErrMessage() +")");
						}
						// Sleeps 500 ms and then toggles rv's selection off and on. An interrupt
						// or any exception from setSelected is ignored.
						try {
							Thread.sleep(500);
							rv.setSelected(false);
							rv.setSelected(true);
						} catch (Exception ey) {
						}
						// A negative num is left as is, so outstanding errors still count after a
						// recovery.
						if(rv.num>=0)
						rv.num = 0;
					}

			}
		}
		}
	
						// After the loop, the sign of num picks the branch. Not negative means
						// every added card was matched by a removal, or none was added, and the
						// flags decide the status. Negative forces the error state.
						if(rv.num>=0)
						{
							rv.num = 0;

							// iserror is one of the flags tested here. In this file it is assigned
							// false only when it is already false, so once it is true this branch
							// is taken on every later call that reaches it.
							if (rv.iserror || rv.diskerror || rv.islderror || rv.temperatureb || rv.temperaturec || rv.temperaturee || rv.voltage33 || rv.voltage5 || rv.voltage12 || rv.power || rv.fan0 || rv.fan1 || rv.fan || rv.i2c5v || rv.i2c12v || rv.i2cfan1 || rv.i2cfan2 || rv.i2cfan3 || rv.i2cfan4 || rv.i2cacpower || rv.i2cbattery || rv.i2cp1fan || rv.i2cp2fan || rv.i2ctemp1 || rv.i2ctemp2 || rv.i2ctemp3 || rv.i2ctemp4)
							{
								rv.isready = false;
								rv.iserror = true;
								// The red "o" on rv.f and on the view's status light is the error
								// lamp.
								rv.f.jLabelRed.setForeground(Color.red);
								  rv.f.jLabelRed.setText("o");
								  rv.f.jLabelRedT.setForeground(Color.black);
								  rv.jLabelStatusLight.setForeground(Color.red);
								  rv.jLabelStatusLight.setText("o");

								// While iscreate is set, jLabelStatus is never overwritten.
								if(!rv.iscreate)
								{
								  rv.jLabelStatus.setFont(new Font("Dialog", Font.BOLD, 18));
								  rv.jLabelStatus.setForeground(Color.red);
								  rv.jLabelStatus.setText("Error!");
								}
							}
							else
							{
								rv.isready = true;
								rv.iserror = false;
								if(!rv.iscreate)
								{
								rv.jLabelStatus.setFont(new Font("Dialog", Font.BOLD, 18));
								// new Color(0,180,0) is a medium green used for Ready!.
								rv.jLabelStatus.setForeground(new Color(0,180,0));
								rv.jLabelStatus.setText("Ready!");
								}
							}
							
							// Every card is dropped here whenever num is not negative, even when
							// flags keep the Error! status.
							rv.jPanelErrorCards.removeAll();
							
							// This list leaves out iserror and islderror, so those two alone do
							// not keep the error text. If any listed flag is set, the empty branch
							// leaves the error labels and guide text as they are.
							if (rv.diskerror || rv.temperatureb || rv.temperaturec || rv.temperaturee || rv.voltage33 || rv.voltage5 || rv.voltage12 || rv.power || rv.fan0 || rv.fan1 || rv.fan || rv.i2c5v || rv.i2c12v || rv.i2cfan1 || rv.i2cfan2 || rv.i2cfan3 || rv.i2cfan4 || rv.i2cacpower || rv.i2cbattery || rv.i2cp1fan || rv.i2cp2fan || rv.i2ctemp1 || rv.i2ctemp2 || rv.i2ctemp3 || rv.i2ctemp4)
							{
							}
							else
							{
							// A null text makes the label show nothing.
							rv.jLabelErrorStatus.setText(null);
							rv.jTextPaneerr.setText(" ");
							  rv.f.jLabelRedErr.setText(null);

							}
							// Only diskerror, power, fan0, fan1 and iscreate keep jLabelStatus from
							// being set to Ready! here. The other flags tested above do not.
							if (rv.diskerror || rv.power || rv.fan0 || rv.fan1 || rv.iscreate)
							{
							}
								else
								{
									if(!rv.iscreate)
									{
									// Example: iserror true with the five flags above all false
									// puts Error! up in the branch above and then Ready! here,
									// while the status lamp stays red.
									rv.jLabelStatus.setFont(new Font("Dialog", Font.BOLD, 18));
									rv.jLabelStatus.setForeground(new Color(0,180,0));
									rv.jLabelStatus.setText("Ready!");
									}
								}
			
		}
		else
		{
		// num is negative, so errors are outstanding: error state whatever the flags, and the
		// cards are kept.
		rv.isready = false;
		rv.iserror = true;
		rv.f.jLabelRed.setForeground(Color.red);
		  rv.f.jLabelRed.setText("o");
		  rv.f.jLabelRedT.setForeground(Color.black);
		rv.jLabelStatusLight.setForeground(Color.red);
		rv.jLabelStatusLight.setText("o");

	  if(!rv.iscreate)
	  {
	  rv.jLabelStatus.setFont(new Font("Dialog", Font.BOLD, 18));
	  rv.jLabelStatus.setForeground(Color.red);
	  rv.jLabelStatus.setText("Error!");
	  }
		}
	}
	
	// shows the details of the error card at the given index
	void ErrorIconIFTR8(int cardIndex)
	  {
	   // Precondition: the panel holds a component at cardIndex; otherwise getComponent throws
	   // ArrayIndexOutOfBoundsException. As in the event handler, the first match wins. The
	   // Unit1/Unit2 and value=- forms must stay above the plain Power1/Power2 forms, and those
	   // must stay above the bare "Power Source Unstable" near the end.
	   if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Unit1 Removed")>=0||rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Source Unstable(Power1,value=-")>=0 )
	   {
		  // Cards from "Power Source Unstable(Power1,value=-" events are reported with the same
		  // "Power Unit1 Removed" wording as removal events.
		  rv.jPanelErrorCards.setToolTipText("Power Unit1 Removed");
		  rv.jPanelErrorStatus.setToolTipText("Power Unit1 Removed");

		  rv.jLabelErrorStatus.setText("   "+"Power Unit1 Removed");
		rv.f.jLabelRedErr.setText("(Power Unit1 Removed)");

		  // Same flag triple as in the event handler's power branches, set before the redraw.
		  rv.f.POWEREN3 = false;
		  rv.f.FAN1EN3 = true;
		  rv.f.FAN2EN3 = true;
			rv.updateEnclosure3();

		  // GrmFrame.IFTFlag again chooses the full guide or a short hint.
		  if(GrmFrame.IFTFlag)
		  {
			  rv.jTextPaneerr.setText(
						  "1.Each power supply has a\n" +
			  "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
						  "  properly and turns amber\n  if the power supply fails.\n" +
						  "2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
						  "3.A new power supply can\n  then just be gently slid\n" +
			  "  into the unoccupied space.\n  When it is fully inserted,\n" +
			  "  its fans will start up and\n  its LED should light green."
					  );
					}
			  else
			  {
			  rv.jTextPaneerr.setText("1.Please check Power1");
			  }
	  }
	  else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Unit1 Failure Detected")>=0||rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Source Unstable(Power1 Malfunction")>=0 )
	  {
		  // Malfunction events of Power1 share this "Failure Detected" wording.
		  rv.jPanelErrorCards.setToolTipText("Power Unit1 Failure Detected");
		  rv.jPanelErrorStatus.setToolTipText("Power Unit1 Failure Detected");

		  rv.jLabelErrorStatus.setText("   "+"Power Unit1 Failure Detected");
		  rv.f.jLabelRedErr.setText("(Power Unit1 Failure Detected)");

		  rv.f.POWEREN3 = false;
		  rv.f.FAN1EN3 = true;
		  rv.f.FAN2EN3 = true;
		  rv.updateEnclosure3();
		  if (GrmFrame.IFTFlag)
			  {
			  	rv.jTextPaneerr.setText(
								  "1.Each power supply has a\n" +
				  "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
								  "  properly and turns amber\n  if the power supply fails.\n" +
								  "2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
								  "3.A new power supply can\n  then just be gently slid\n" +
				  "  into the unoccupied space.\n  When it is fully inserted,\n" +
				  "  its fans will start up and\n  its LED should light green."
						  );
						}
				  else
				  {
				  rv.jTextPaneerr.setText("1.Please check Power1");
				  }

	  }
	  else
      if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Unit2 Removed")>=0||rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Source Unstable(Power2,value=-")>=0 )
      {
        // Power2 counterpart of the Power1 removal branch above.
        rv.jPanelErrorCards.setToolTipText("Power Unit2 Removed");
        rv.jPanelErrorStatus.setToolTipText("Power Unit2 Removed");
        rv.jLabelErrorStatus.setText("   "+"Power Unit2 Removed");
        rv.f.jLabelRedErr.setText("(Power Unit2 Removed)");


        rv.f.POWEREN3 = false;
        rv.f.FAN1EN3 = true;
        rv.f.FAN2EN3 = true;
		rv.updateEnclosure3();

        if(GrmFrame.IFTFlag)
        {
        	rv.jTextPaneerr.setText(
    					  "1.Each power supply has a\n" +
           "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
    					  "  properly and turns amber\n  if the power supply fails.\n" +
    					  "2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
    					  "3.A new power supply can\n  then just be gently slid\n" +
           "  into the unoccupied space.\n  When it is fully inserted,\n" +
           "  its fans will start up and\n  its LED should light green."
    			  );
    			}
        else
        {
    	  rv.jTextPaneerr.setText("1.Please check Power2");
        }
      }
      else
		  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Unit2 Failure Detected")>=0||rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Source Unstable(Power2 Malfunction")>=0 )
		  {
			  rv.jPanelErrorCards.setToolTipText("Power Unit2 Failure Detected");
			  rv.jPanelErrorStatus.setToolTipText("Power Unit2 Failure Detected");

			  rv.jLabelErrorStatus.setText("   "+"Power Unit2 Failure Detected");
			  rv.f.jLabelRedErr.setText("(Power Unit2 Failure Detected)");

			  rv.f.POWEREN3 = false;
			  rv.f.FAN1EN3 = true;
			  rv.f.FAN2EN3 = true;
			  rv.updateEnclosure3();
			  if (GrmFrame.IFTFlag)
				  {
				  	rv.jTextPaneerr.setText(
									  "1.Each power supply has a\n" +
					  "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
									  "  properly and turns amber\n  if the power supply fails.\n" +
									  "2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
									  "3.A new power supply can\n  then just be gently slid\n" +
					  "  into the unoccupied space.\n  When it is fully inserted,\n" +
					  "  its fans will start up and\n  its LED should light green."
							  );
							}
					  else
					  {
					  rv.jTextPaneerr.setText("1.Please check Power2");
					  }
		  }
	  else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Source Unstable(Power1")>=0)
	  {
		  // Reached only by Power1 cards whose text matched none of the Removed, value=- or
		  // Malfunction forms above.
		  rv.jPanelErrorCards.setToolTipText("Power1 Source Unstable");

		  rv.jPanelErrorStatus.setToolTipText("Power1 Source Unstable");

		  rv.jLabelErrorStatus.setText("   "+"Power1 Source Unstable");
		rv.f.jLabelRedErr.setText("(Power1 Source Unstable)");

		  rv.f.POWEREN3 = false;
		  rv.f.FAN1EN3 = true;
		  rv.f.FAN2EN3 = true;
			rv.updateEnclosure3();

		  if(GrmFrame.IFTFlag)
		  {
			  rv.jTextPaneerr.setText(
						  "1.Each power supply has a\n" +
			  "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
						  "  properly and turns amber\n  if the power supply fails.\n" +
						  "2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
						  "3.A new power supply can\n  then just be gently slid\n" +
			  "  into the unoccupied space.\n  When it is fully inserted,\n" +
			  "  its fans will start up and\n  its LED should light green."
					  );
					}
			  else
			  {
			  rv.jTextPaneerr.setText("1.Please check Power1");
			  }
	  }
	  else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Power Source Unstable(Power2")>=0)
	  {
		  rv.jPanelErrorCards.setToolTipText("Power2 Source Unstable");

		  rv.jPanelErrorStatus.setToolTipText("Power2 Source Unstable");

		  rv.jLabelErrorStatus.setText("   "+"Power2 Source Unstable");
		rv.f.jLabelRedErr.setText("(Power2 Source Unstable)");

		  rv.f.POWEREN3 = false;
		  rv.f.FAN1EN3 = true;
		  rv.f.FAN2EN3 = true;
			rv.updateEnclosure3();

		  if(GrmFrame.IFTFlag)
		  {
			  rv.jTextPaneerr.setText(
						  "1.Each power supply has a\n" +
			  "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
						  "  properly and turns amber\n  if the power supply fails.\n" +
						  "2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
						  "3.A new power supply can\n  then just be gently slid\n" +
			  "  into the unoccupied space.\n  When it is fully inserted,\n" +
			  "  its fans will start up and\n  its LED should light green."
					  );
					}
			  else
			  {
			  rv.jTextPaneerr.setText("1.Please check Power2");
			  }
	  }
	  else
		  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan1 Malfunction)")>=0 )
		  {
			  // The four numbered-fan Malfunction branches set neither tooltip nor enclosure
			  // flags, so tooltips keep whatever an earlier call set.
			  rv.jLabelErrorStatus.setText("   "+"Front Right Fan1 Failed");
			  rv.f.jLabelRedErr.setText("(Front Right Fan1 Failed)");
			  rv.jTextPaneerr.setText("1.Please Check Front Right Fan1.");
		  }
		  else
			  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan2 Malfunction)")>=0)
			  {
				  rv.jLabelErrorStatus.setText("   "+"Front Left Fan2 Failed");
				  rv.f.jLabelRedErr.setText("(Front Left Fan2 Failed)");
					rv.jTextPaneerr.setText("1.Please Check Front Left Fan2.");
			  }
			  else
				  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan3 Malfunction)")>=0)
				  {
					  rv.jLabelErrorStatus.setText("   "+"Back Right Fan3 Failed");
					  rv.f.jLabelRedErr.setText("(Back Right Fan3 Failed)");
					  rv.jTextPaneerr.setText("1.Please Check Back Right Fan3.");
				  }
				  else
					  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan4 Malfunction)")>=0)
					  {
						  rv.jLabelErrorStatus.setText("   "+"Top Center Fan4 Failed");
						  rv.f.jLabelRedErr.setText("(Top Center Fan4 Failed)");
						  rv.jTextPaneerr.setText("1.Please Check Top Center Fan4.");
					  }
					  else
						  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("UPS AC Power Loss-UPS1 AC power Failure Detected")>=0)
						  {
							  // The UPS1 text must be tested before the plain "UPS AC Power Loss"
							  // branch below, which would also match it.
							  rv.jLabelErrorStatus.setText("   "+"UPS Battery Failed");
							  rv.f.jLabelRedErr.setText("(UPS Battery Failed)");
							  rv.jTextPaneerr.setText("1.Please Check UPS Battery.");
						  }
						  else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("IDE Drive Failed")>=0)
	  {
		rv.jPanelErrorCards.setToolTipText("IDE Drive Failed");
		rv.jPanelErrorStatus.setToolTipText("IDE Drive Failed");
		rv.jLabelErrorStatus.setText("   "+"IDE Drive Failed");
		rv.f.jLabelRedErr.setText("(IDE Drive Failed)");
		rv.updateEnclosure2();

		if(GrmFrame.IFTFlag)
	    {
		  	rv.jTextPaneerr.setText(
					"1.Determine which drive has\n" +
					"  failed by looking at the\n  error LEDs of each drive\n  bay. The failed drive red\n  failure LED should be lit.\n" +
					"2.To remove a drive, open the\n  security door, press the\n  tray latch button to\n  release the catch and pull\n  the latch until the drive\n  is fully released, then\n  gently slide the drive out.\n" +
					"3.Next, remove all four\n  mounting screws.\n" +
					"4.Then flip the drive over\n  and disconnect the power\n  and data cables.\n" +
					"5.Install a new drive by\n  repeating steps 2~4 in\n  reverse order (4, 3, 2)."
	        );
		}
		else
		{
		  	rv.jTextPaneerr.setText("1.Please check Disk.");
		}
	  }
      else
      if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("SCSI Drive Failed")>=0)
      {
        // SCSI cards get the same IDE wording, enclosure redraw and guide as the branch above.
        rv.jPanelErrorCards.setToolTipText("IDE Drive Failed");
        rv.jPanelErrorStatus.setToolTipText("IDE Drive Failed");
        rv.jLabelErrorStatus.setText("   "+"IDE Drive Failed");
        rv.f.jLabelRedErr.setText("(IDE Drive Failed)");
        rv.updateEnclosure2();
        if(GrmFrame.IFTFlag)
        {
		  	rv.jTextPaneerr.setText(
	    			"1.Determine which drive has\n" +
	    			"  failed by looking at the\n  error LEDs of each drive\n  bay. The failed drive red\n  failure LED should be lit.\n" +
		  			"2.To remove a drive, open the\n  security door, press the\n  tray latch button to\n  release the catch and pull\n  the latch until the drive\n  is fully released, then\n  gently slide the drive out.\n" +
		  			"3.Next, remove all four\n  mounting screws.\n" +
		  			"4.Then flip the drive over\n  and disconnect the power\n  and data cables.\n" +
		  			"5.Install a new drive by\n  repeating steps 2~4 in\n  reverse order (4, 3, 2)."
		  	);
        }
		else
		{
		  	rv.jTextPaneerr.setText("1.Please check Disk.");
		}
      }
      else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan2")>=0)
	  {
		// Reached by Fan2 cards other than the Malfunction form, such as Not Present, because
		// Malfunction cards stop above.
		rv.jPanelErrorCards.setToolTipText("Fan Failure(Fan2)");
		rv.jPanelErrorStatus.setToolTipText("Fan Failure(Fan2)");
		 rv.jLabelErrorStatus.setText("   "+"Fan Failure(Fan2)");
		rv.f.jLabelRedErr.setText("(Fan Failure(Fan2))");

              rv.f.POWEREN3 = true;
              rv.f.FAN1EN3 = true;
              rv.f.FAN2EN3 = false;
              rv.updateEnclosure3();


		if (GrmFrame.IFTFlag)
	    {
			rv.jTextPaneerr.setText(
								"1.Loosen the screw fasteners\n" +
								"  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
								"  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
								"  for the fans are exposed.\n" +
								"2.Disconnect power from the\n  faulty fan by unplugging\n" +
								"  the small power connector\n  located rear-center of\n" +
								"  each fan.\n" +
								"3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
								"4.Now slide the fan out of\n  the housing.\n" +
								"5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
								"6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
								"  power, swing the fan housing\n  back into place, and tighten\n" +
								"  down the screw fasteners."
				 );
		}
		else
		{
				rv.jTextPaneerr.setText("1.Please check Fan2.");
		}
	  }
      else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan1")>=0)
	  {
  		// With any hardware id other than 371, a Fan1 card is reported as Fan2 and FAN2EN3 is
  		// cleared. With 371 it is reported as Fan1 and FAN1EN3 is cleared. Example: id 371 and
  		// "Fan Failure(Fan1 Not Present)" shows "Fan Failure(Fan1)".
  		if(ctlr.getHardwareId()!=371)
		  {
			rv.jPanelErrorCards.setToolTipText("Fan Failure(Fan2)");
			rv.jPanelErrorStatus.setToolTipText("Fan Failure(Fan2)");
			 rv.jLabelErrorStatus.setText("   "+"Fan Failure(Fan2)");
			rv.f.jLabelRedErr.setText("(Fan Failure(Fan2))");
			if(rv.EN3DEBUG) System.out.println("16996 f.FAN2EN3:"+rv.f.FAN2EN3);
			  rv.f.POWEREN3 = true;
			  rv.f.FAN1EN3 = true;
			  rv.f.FAN2EN3 = false;
			  rv.updateEnclosure3();
		  }
		  else
		  {
		    rv.jPanelErrorCards.setToolTipText("Fan Failure(Fan1)");
			rv.jPanelErrorStatus.setToolTipText("Fan Failure(Fan1)");
			rv.jLabelErrorStatus.setText("   "+"Fan Failure(Fan1)");
			rv.f.jLabelRedErr.setText("(Fan Failure(Fan1))");
			if(rv.EN3DEBUG) System.out.println("16996 f.FAN1EN3:"+rv.f.FAN1EN3);
			  rv.f.POWEREN3 = true;
			  rv.f.FAN1EN3 = false;
			  rv.f.FAN2EN3 = true;
			  rv.updateEnclosure3();
		  }

		if (GrmFrame.IFTFlag)
		{
		    rv.jTextPaneerr.setText(
			    "1.Loosen the screw fasteners\n" +
			    "  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
			    "  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
			    "  for the fans are exposed.\n" +
			    "2.Disconnect power from the\n  faulty fan by unplugging\n" +
			    "  the small power connector\n  located rear-center of\n" +
			    "  each fan.\n" +
			    "3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
			    "4.Now slide the fan out of\n  the housing.\n" +
			    "5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
			    "6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
			    "  power, swing the fan housing\n  back into place, and tighten\n" +
			    "  down the screw fasteners."
			    );
		}
		else
		{
		    // The short hint follows the same hardware-id split as the labels.
		    if(ctlr.getHardwareId()!=371)
		    	rv.jTextPaneerr.setText("1.Please check Fan2.");
		    else
		    	rv.jTextPaneerr.setText("1.Please check Fan1.");
		}
	  }
	  else if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure(Fan0")>=0)
	  {
		// Fan0 cards are always reported as Fan1 and clear FAN1EN3, whatever the hardware id.
		rv.jPanelErrorCards.setToolTipText("Fan Failure(Fan1)");
		rv.jPanelErrorStatus.setToolTipText("Fan Failure(Fan1)");
		 rv.jLabelErrorStatus.setText("   "+"Fan Failure(Fan1)");
		rv.f.jLabelRedErr.setText("(Fan Failure(Fan1))");
	   if(rv.EN3DEBUG) System.out.println("16996 f.FAN1EN3:"+rv.f.FAN1EN3);
		  rv.f.POWEREN3 = true;
		  rv.f.FAN1EN3 = false;
		  rv.f.FAN2EN3 = true;
		  rv.updateEnclosure3();
		if (GrmFrame.IFTFlag)
	    {
			rv.jTextPaneerr.setText(
								"1.Loosen the screw fasteners\n" +
								"  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
								"  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
								"  for the fans are exposed.\n" +
								"2.Disconnect power from the\n  faulty fan by unplugging\n" +
								"  the small power connector\n  located rear-center of\n" +
								"  each fan.\n" +
								"3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
								"4.Now slide the fan out of\n  the housing.\n" +
								"5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
								"6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
								"  power, swing the fan housing\n  back into place, and tighten\n" +
								"  down the screw fasteners."
				 );
		}
		else
		{
				rv.jTextPaneerr.setText("1.Please check Fan1.");
		}
	}
	else
	if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Fan Failure()")>=0)
	  {
		rv.jPanelErrorCards.setToolTipText("Fan Failure");
		rv.jPanelErrorStatus.setToolTipText("Fan Failure");
		 rv.jLabelErrorStatus.setText("   "+"Fan Failure");
		rv.f.jLabelRedErr.setText("(Fan Failure)");

		// No flags are set first, so the redraw uses the enclosure flags left by earlier calls.
		rv.updateEnclosure3();

		if (GrmFrame.IFTFlag)
	    {
			rv.jTextPaneerr.setText(
								"1.Loosen the screw fasteners\n" +
								"  on the fan housing. They\n  are on the left side of\n  the rear panel. Open the\n" +
								"  housing by rotating it\n  from left to right so that\n  the connectors and fasteners\n" +
								"  for the fans are exposed.\n" +
								"2.Disconnect power from the\n  faulty fan by unplugging\n" +
								"  the small power connector\n  located rear-center of\n" +
								"  each fan.\n" +
								"3.There are plastic fasteners\n  at each corner of the fan\n  which must be removed\n  before the fan can be taken\n  out of the housing.\n  Removing the fasteners\n  requires first removing\n  the central post of the\n  fastener, followed by\n  removing the rest of it.\n  Repeat this for all four\n  fasteners.\n" +
								"4.Now slide the fan out of\n  the housing.\n" +
								"5.Put a new fan in the\n  unoccupied space, being\n  careful that the front\n  (the side with a sticker)\n  of the fan faces out and\n  that the fan wire runs from\n  the bottom of the left side.\n" +
								"6.Replace the fasteners (one\n  piece at a time), reconnect\n" +
								"  power, swing the fan housing\n  back into place, and tighten\n" +
								"  down the screw fasteners."
				 );
		}
		else
		{
				rv.jTextPaneerr.setText("1.Please check Fan.");
		}
	}
	else
      if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("UPS AC Power Loss")>=0)
	  {
		rv.jPanelErrorCards.setToolTipText("UPS AC Power Loss");
		rv.jPanelErrorStatus.setToolTipText("UPS AC Power Loss");
		 rv.jLabelErrorStatus.setText("   "+"UPS AC Power Loss");
		rv.f.jLabelRedErr.setText("(UPS AC Power Loss)");

		rv.jTextPaneerr.setText("1.UPS AC Power Loss Error\n  Correction Procedure ");
	  }
      else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Temperature Alter(Board")>=0)
	  {
		// The Board, CPU and empty-bracket alerts each get their own wording. A card matching none
		// of them falls through to the later branches.
		rv.jPanelErrorCards.setToolTipText("Temperature Alter(Board)");
		rv.jPanelErrorStatus.setToolTipText("Temperature Alter(Board)");
		 rv.jLabelErrorStatus.setText("   "+"Temperature Alter(Board)");
		rv.f.jLabelRedErr.setText("(Temperature Alter(Board))");

			rv.jTextPaneerr.setText("1.Please cool down\n  Board Temperature");
	  }
     else
		if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Temperature Alter(CPU")>=0)
	  {
		rv.jPanelErrorCards.setToolTipText("Temperature Alter(CPU)");
		rv.jPanelErrorStatus.setToolTipText("Temperature Alter(CPU)");
		 rv.jLabelErrorStatus.setText("   "+"Temperature Alter(CPU)");
		rv.f.jLabelRedErr.setText("(Temperature Alter(CPU))");

			rv.jTextPaneerr.setText("1.Please cool down\n  CPU Temperature");
	  }
      else
		  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Temperature Alter()")>=0)
		  {
			rv.jPanelErrorCards.setToolTipText("Temperature Alter");
			rv.jPanelErrorStatus.setToolTipText("Temperature Alter");
			 rv.jLabelErrorStatus.setText(" Temperature Alter(Enclosure)");
			rv.f.jLabelRedErr.setText("(Temperature Alter(Enclosure))");

				rv.jTextPaneerr.setText("1.Please cool down\n  Enclosure Temperature");
		  }
	else
	if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf(
																			"Power Source Unstable")>=0	)
	  {
		  // The bare power text is tested last among the power cases, after every Power1 and
		  // Power2 form above.
		  rv.jPanelErrorCards.setToolTipText("Power Source Unstable");
		rv.jPanelErrorStatus.setToolTipText("Power Source Unstable");
		 rv.jLabelErrorStatus.setText("   "+"Power Source Unstable");
		rv.f.jLabelRedErr.setText("(Power Source Unstable)");

		  rv.f.POWEREN3 = false;
		  rv.f.FAN1EN3 = true;
		  rv.f.FAN2EN3 = true;
		rv.updateEnclosure3();


		if  (GrmFrame.IFTFlag)
	  {
		rv.jTextPaneerr.setText(
								"1.Each power supply has a\n" +
				  "  status LED. The LED is\n  green when the power\n  supply is operating\n" +
								"  properly and turns amber\n  if the power supply fails.\n" +
								"2.To replace a failed power\n  supply, raise the handle\n  on the failed unit, squeeze\n  the catch on the left side\n  of the unit to release it,\n  and gently pull the power\n  supply out of the enclosure.\n" +
								"3.A new power supply can\n  then just be gently slid\n" +
				  "  into the unoccupied space.\n  When it is fully inserted,\n" +
				  "  its fans will start up and\n  its LED should light green."
				  );
				}
		   else
		   {
		  rv.jTextPaneerr.setText("1.Please check Power");
		   }
	  }
      else
	  if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Rebuild Failed")>=0)
	  {
		rv.jPanelErrorCards.setToolTipText("Rebuild Failed");
		rv.jPanelErrorStatus.setToolTipText("Rebuild Failed");
		 rv.jLabelErrorStatus.setText("   "+"Rebuild Failed");
		rv.f.jLabelRedErr.setText("(Rebuild Failed)");
		// Rebuild and init failures call updateEnclosure2, as drive failures do.
		rv.updateEnclosure2();
		rv.jTextPaneerr.setText("1.Please Rebuild RAID again\n  or create a new RAID");
	  }
      else
		if(rv.jPanelErrorCards.getComponent(cardIndex).toString().indexOf("Logical Drive Init. Failed")>=0)
	  {
		rv.jPanelErrorCards.setToolTipText("Init. Failed");
		rv.jPanelErrorStatus.setToolTipText("Init. Failed");
		 rv.jLabelErrorStatus.setText("   "+"Init. Failed");
		rv.f.jLabelRedErr.setText("(Init. Failed)");
		rv.updateEnclosure2();
		rv.jTextPaneerr.setText("1.Please create a new RAID.");
	  }

	  // A card that matches no branch leaves all labels, tooltips and guide text unchanged.
	  return;
	 }
	
	// short description of the first error card
	public String ChangeErrMessage()
	  {
	   // Returned as is when card 0 matches no branch. The method needs at least one card, since
	   // getComponent(0) throws ArrayIndexOutOfBoundsException on an empty panel.
	   String errstring = "";
	  // Tests card 0 only, in the same specific-before-generic order as ErrorIconIFTR8, so the
	  // first card decides the text wherever newer cards are.
	  if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable(Power1,value=-")>=0||rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Unit1 Removed")>=0 )
	  {
	   // The wording here can differ from ErrorIconIFTR8's. The event handler writes this text to
	   // jLabelRedErr last, so this wording is the one left showing.
	   errstring = "Power1 Unit1 Removed";
	  }
	 else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable(Power1 Malfunction")>=0||rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Unit1 Failure Detected")>=0 )
	  {
	   errstring = "Power1 Unit1 Failure Detected";
	  }
	  else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable(Power2,value=-")>=0||rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Unit2 Removed")>=0 )
	  {
	   errstring = "Power1 Unit2 Removed";
	  }
	 else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable(Power2 Malfunction")>=0||rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Unit2 Failure Detected")>=0 )
	  {
	   errstring = "Power1 Unit2 Failure Detected";
	  }
	 else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable(Power1")>=0)
	  {
	   errstring = "Power1 Source Unstable";
	  }
	 else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable(Power2")>=0)
	  {
	   errstring = "Power2 Source Unstable";
	  }
	 else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan1 Malfunction)")>=0)
	  {
	   errstring = "Front Right Fan1 Failed";
	  }
	 else if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan2 Malfunction)")>=0)
	  {
	   errstring = "Front Left Fan2 Failed";
	  }
	 else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan3 Malfunction)")>=0)
	  {
	   errstring = "Back Right Fan3 Failed";
	  }
	 else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan4 Malfunction)")>=0)
	  {
	   errstring = "Top Center Fan4 Failed";
	  }
	else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("UPS AC Power Loss-UPS1 AC power Failure Detected")>=0)
	  {
	   errstring = "UPS Battery Failed";
	  }
	 else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("IDE Drive Failed")>=0)
	  {
	   errstring = "IDE Drive Failed";
	  }
	else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("SCSI Drive Failed")>=0)
	  {
	   errstring = "IDE Drive Failed";
	  }
      else
		  if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan0")>=0)
		  {
			  // With hardware id 371 no text is chosen and the empty string is returned for a Fan0
			  // card. With any other id it reads "Fan Failure(Fan1)".
			  if(ctlr.getHardwareId()!=371)
			  {
		   errstring = "Fan Failure(Fan1)";
			  }
		  }
	else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan1")>=0)
	  {
       // Same numbering split as ErrorIconIFTR8: other ids report a Fan1 card as Fan2, and 371
       // reports it as Fan1.
       if(ctlr.getHardwareId()!=371)
       {
		   errstring = "Fan Failure(Fan2)";
       }
       else
       {
		   errstring = "Fan Failure(Fan1)";
       }
	  }
	else
      if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure(Fan2")>=0)
	  {
		   // Reached only by Fan2 cards that are not the Malfunction form handled above.
		   errstring = "Fan Failure(Fan2)";
	  }
	  else
		if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Fan Failure()")>=0)
	  {
	   errstring = "Fan Failure";
	  }
	  else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Temperature Alter(Board")>=0)
	  {
	   errstring = "Temperature Alter(Board)";
	  }
	  else
		  if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Temperature Alter(CPU")>=0)
		  {
		   errstring = "Temperature Alter(CPU)";
		  }
	  else
		  if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Temperature Alter()")>=0)
		  {
		   errstring = "Temperature Alter(Enclosure)";
		  }
	else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Power Source Unstable")>=0)
	  {
		// The bare power text comes after all Power1 and Power2 forms so that those keep their own
		// wording.
		errstring = "Power Source Unstable";
	  }
	else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("UPS AC Power Loss")>=0)
	  {
		errstring = "UPS AC Power Loss";
	  }
	 else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Rebuild Failed")>=0)
	  {
	   errstring = "Rebuild Failed";
	  }
	 else
	   if(rv.jPanelErrorCards.getComponent(0).toString().indexOf("Logical Drive Init. Failed")>=0)
	  {
	   errstring = "Init. Failed";
	  }
	  // Example: a card reading "   Rebuild Failed" at index 0 returns "Rebuild Failed".
	  return errstring;
	 }
	
	// removes the error card that a recovery event clears
	void CardRemove(int eventIndex)
	{
		  // This chain removes only the Malfunction card of the fan named in a "Found" event. A
		  // Not Present card of that fan can still be removed by the hardware-id block below.
		  if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan1 Found)", 0, 28))
			{
				// The loop removes the first matching card and breaks at once, so the index shift
				// caused by remove never skips anything, and at most one card goes per search.
				// Both breaks exit the loop, whether or not setSelected throws.
				for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
				{
					if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan1 Malfunction)")>=0)
					{
						rv.jPanelErrorCards.remove(i);
						// Raising num balances the decrement made when this card was added.
						rv.num++;
					try
					{
						rv.setSelected(false);
						rv.setSelected(true);
					}catch(Exception ex){break;};
					break;
					}
				}
			}
			else
				if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan2 Found)", 0, 28))
				{
					for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
					{
						if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan2 Malfunction)")>=0)
						{
							rv.jPanelErrorCards.remove(i);
							rv.num++;
							try
							{
							rv.setSelected(false);
							rv.setSelected(true);
							}catch(Exception ex){break;};
							break;
						}
					}
				}
				else
					if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan3 Found)", 0, 28))
					{
						for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
						{
							if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan3 Malfunction)")>=0)
							{
								rv.jPanelErrorCards.remove(i);
								rv.num++;
								try
								{
								rv.setSelected(false);
								rv.setSelected(true);
								}catch(Exception ex){break;};
								break;
							}
						}
				    }
					else
						if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan4 Found)", 0, 28))
						{
							for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
							{
								if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan4 Malfunction)")>=0)
								{
									rv.jPanelErrorCards.remove(i);
									rv.num++;
									try
									{
									rv.setSelected(false);
									rv.setSelected(true);
									}catch(Exception ex){break;};
									break;
								}
							}
						}
            // This block runs for every event, after the chain above. Other hardware ids use Fan0
            // and Fan1 for the two enclosure fans; id 371 uses Fan1 and Fan2.
            if(ctlr.getHardwareId()!=371)
            {
				  if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan0", 0, 21))
	  			  {
                    // FAN1EN3 is set before updateEnclosure3 is called, and it is set even when no
                    // matching card is found.
                    rv.f.FAN1EN3 = true;
                    if(rv.EN3DEBUG) System.out.println("18143 rv.f.FAN1EN3:"+rv.f.FAN1EN3);
                    rv.updateEnclosure3();
					for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
					{
						// Writes every card's toString to standard output while it searches.
						System.out.println(rv.jPanelErrorCards.getComponent(i).toString());
						if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan0")>=0)
						{
							rv.jPanelErrorCards.remove(i);
							rv.num++;
							try
							{
							rv.setSelected(false);
							rv.setSelected(true);
							}catch(Exception e){break;};
							break;
						}
					}
	  			  }
				else
					if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan1", 0, 21))
		  			{
                      rv.f.FAN2EN3 = true;
		            if(rv.EN3DEBUG) System.out.println("18269 rv.f.FAN2EN3:"+rv.f.FAN2EN3);
		            rv.updateEnclosure3();
						for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
						{
							if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan1")>=0)
							{
								rv.jPanelErrorCards.remove(i);
								rv.num++;
								try
								{
								rv.setSelected(false);
								rv.setSelected(true);
								}catch(Exception ex){break;};
								break;
							}
	  	   			   }
		  			}
				else
				if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line", 0, 16))
					{
					for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
					{
						if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure()")>=0)
						{
							rv.jPanelErrorCards.remove(i);
							rv.num++;
							try
							{
							rv.setSelected(false);
							rv.setSelected(true);
							}catch(Exception ex){break;};
								break;

						}
		   			}
				}
            	}
            	else
            	{
            		if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan1", 0, 21))
	    			  {
                        // With id 371, a Fan1 recovery sets FAN1EN3, matching ErrorIconIFTR8,
                        // which clears FAN1EN3 for a Fan1 card on that hardware.
                        rv.f.FAN1EN3 = true;
                        if(rv.EN3DEBUG) System.out.println("18143 f.FAN1EN3:"+rv.f.FAN1EN3);
                        rv.updateEnclosure3();
	                        for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
	                        {
	                            if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan1")>=0)
	                            {
	                                rv.jPanelErrorCards.remove(i);
	                                rv.num++;
	                                try
	                                {
	                                  rv.setSelected(false);
	                                  rv.setSelected(true);
	                                  }catch(Exception ex){break;};
	                                break;
	                            }
	      		   			   }
	                        }
	    			else
	    				if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line(Fan2", 0, 21))
	        			{
	                          rv.f.FAN2EN3 = true;
	                        if(rv.EN3DEBUG) System.out.println("18269 rv.f.FAN2EN3:"+rv.f.FAN2EN3);
	                        rv.updateEnclosure3();
	                            for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
	                            {
	                                if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure(Fan2")>=0)
	                                {
	                                    rv.jPanelErrorCards.remove(i);
	                                    rv.num++;
	                                    try
	                                    {
	                                      rv.setSelected(false);
	                                      rv.setSelected(true);
	                                      }catch(Exception ex){break;};
	                                    break;
	                                }
	      	   			   }
	        			}
	    			else
					if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Fan Back On-line", 0, 16))
						{
						for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
						{
							if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Fan Failure()")>=0)
							{
								rv.jPanelErrorCards.remove(i);
								rv.num++;
								try
								{
								rv.setSelected(false);
								rv.setSelected(true);
								}catch(Exception ex){break;};
									break;

							}
			   			}
	        			}
            	}






	    // A separate chain, not joined to the fan blocks, so it is checked for every event as
	    // well.
	    if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Temperature Back to Normal(Board", 0, 32))
		{
			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			{
				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Temperature Alter(Board")>=0)
				{
					rv.jPanelErrorCards.remove(i);
					rv.num++;
					try
					{
					rv.setSelected(false);
					rv.setSelected(true);
					}catch(Exception ex){break;};
						break;

				}
   			}
		}
		else
		if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Temperature Back to Normal(CPU", 0, 30))
		{
			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			{
				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Temperature Alter(CPU")>=0)
				{
					rv.jPanelErrorCards.remove(i);
					rv.num++;
					try
					{
					rv.setSelected(false);
					rv.setSelected(true);
					}catch(Exception ex){break;};
						break;

				}
			}
		}
		else
		if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Temperature Back to Normal()", 0, 28))
		{
			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			{
				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Temperature Alter()")>=0)
				{
					rv.jPanelErrorCards.remove(i);
					rv.num++;
					try
					{
					rv.setSelected(false);
					rv.setSelected(true);
					}catch(Exception ex){break;};
						break;

				}
   			}
		}
		else
		if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Power Supply Back On-line(Power1", 0, 32))
		{
              // POWEREN3 is set back on for either supply. The search text only matches cards made
              // from "Power Source Unstable(Power1" events, so "Power Unit1 Removed" cards stay.
              rv.f.POWEREN3 = true;
              if(rv.EN3DEBUG) System.out.println("18143 rv.f.POWEREN3:"+rv.f.POWEREN3);
              rv.updateEnclosure3();

			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			{
				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Power Source Unstable(Power1")>=0)
				{
					rv.jPanelErrorCards.remove(i);
					rv.num++;
					try
					{
					rv.setSelected(false);
					rv.setSelected(true);
					}catch(Exception ex){break;};
						break;

				}
   			}
		}
			else
				if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Power Supply Back On-line(Power2", 0, 32))
		{

              rv.f.POWEREN3 = true;
              if(rv.EN3DEBUG) System.out.println("18143 rv.f.POWEREN3:"+rv.f.POWEREN3);
              rv.updateEnclosure3();


			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			{
				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Power Source Unstable(Power2")>=0)
				{
					rv.jPanelErrorCards.remove(i);
					rv.num++;
					try
					{
					rv.setSelected(false);
					rv.setSelected(true);
					}catch(Exception ex){break;};
						break;

				}
   			}
		}
					else
			      if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Power Supply Back On-line", 0, 25))
						{
			                  rv.f.POWEREN3 = true;
			                  if(rv.EN3DEBUG) System.out.println("18143 rv.f.POWEREN3:"+rv.f.POWEREN3);
			                  rv.updateEnclosure3();

			    			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			    			{
			    				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Power Source Unstable")>=0)
			    				{
			    					rv.jPanelErrorCards.remove(i);
			    					rv.num++;
			    					try
									{
									rv.setSelected(false);
									rv.setSelected(true);
									}catch(Exception ex){break;};
			    						break;
			    				}
			       			}
						}
						else
						if(rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"UPS AC Power Back On", 0, 20))
			    		{
			    			for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
			    			{
			    				// Also matches the UPS1 card, whose text contains this phrase.
			    				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("UPS AC Power Loss")>=0)
			    				{
			    					rv.jPanelErrorCards.remove(i);
			    					rv.num++;
			    					try
									{
									rv.setSelected(false);
									rv.setSelected(true);
									}catch(Exception ex){break;};
			    					break;
			    				}
			       			}
			    		}
						// The drive-failure card that comes first in panel order is removed,
						// whether it is IDE or SCSI.
						if		  (rv.evtListModel.elementAt(eventIndex).toString().regionMatches(18,"Scan IDE Drive/Device Successful", 0, 32)||
						rv.evtListModel.elementAt(eventIndex).toString().regionMatches(19,"Scan IDE Drive/Device Successful", 0, 32)||
						rv.evtListModel.elementAt(eventIndex).toString().regionMatches(18,"Scan SCSI Drive/Device Successful", 0, 33)||
						rv.evtListModel.elementAt(eventIndex).toString().regionMatches(19,"Scan SCSI Drive/Device Successful", 0, 33))
												{
				for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
				{
				if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("IDE Drive Failed")>=0)
				{
					rv.jPanelErrorCards.remove(i);
					rv.num++;
					try
					{
					rv.setSelected(false);
					rv.setSelected(true);
					}catch(Exception ex){break;};
					break;
					}
					else if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("SCSI Drive Failed")>=0)
					{
						rv.jPanelErrorCards.remove(i);
						rv.num++;
						try
						{
						rv.setSelected(false);
						rv.setSelected(true);
						}catch(Exception ex){break;};
						break;
						}
				}
						}
				// Both rebuild and init progress events clear a "Rebuild Failed" card.
				if (rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Logical Drive Init. Commenced",0, 29)|| rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Logical Drive Init. Complete",0, 28)||
						rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Rebuild Commenced",0, 17)|| rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Rebuild Complete",0, 16)
								)
				{
					for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
					{
					if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Rebuild Failed")>=0)
					{
						rv.jPanelErrorCards.remove(i);
						rv.num++;
						try
						{
						rv.setSelected(false);
						rv.setSelected(true);
						}catch(Exception ex){break;};
							break;

					}
				 }
				}
				// Init events may also clear a "Logical Drive Init. Failed" card. One init event
				// can therefore remove two cards and raise num by 2.
				if (rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Logical Drive Init. Commenced",0, 29)|| rv.evtListModel.elementAt(eventIndex).toString().regionMatches(0,"Logical Drive Init. Complete",0, 28))
				{
					for(int i=0;i<rv.jPanelErrorCards.getComponentCount();i++)
					{
					if(rv.jPanelErrorCards.getComponent(i).toString().indexOf("Logical Drive Init. Failed")>=0)
					{
						rv.jPanelErrorCards.remove(i);
						rv.num++;
						try
						{
						rv.setSelected(false);
						rv.setSelected(true);
						}catch(Exception ex){break;};
							break;

					}
				 }
				}


	  // Writes the current num to standard output on every call.
	  System.out.println(rv.num);
	}

}
