/*
 * A DataCollectionPage that edits the EMAIL section of an ini file: the SMTP server, the sender
 * address, a profile name, and a grid of receiver, subject and message rows. The IniFile
 * constructor builds the widgets in jbInit and then fills them from the file. saveData writes the
 * fields and each grid row back under EMAIL, then calls the superclass. isDataInputOk checks the
 * server and sender fields. Enter moves focus from the SMTP server through sender, receiver,
 * subject and message to the Add button, where Enter adds a row.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import install.Platform;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

public class PanelNotifierEMail extends DataCollectionPage 
{
	PaneLayout paneLayout1 = new PaneLayout();
	PaneLayout paneLayout2 = new PaneLayout();

	Panel panel1 = new Panel();
	Panel panel2 = new Panel();
	Panel panel3 = new Panel();
	Label label1 = new Label();
	Panel panel4 = new Panel();
	Panel panel5 = new Panel();
	Label label3 = new Label();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	Button bnAdd = new Button();
	Label label2 = new Label();
	Label label6 = new Label();
	Button bnRemove = new Button();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Column titles for the address grid, in the same order that bnAdd_actionPerformed and the
	 * loader fill each row array.
	 */
	String[] gridHead = {"Receiver", "SUBJECT", "Message"};
	SimpleGrid gAddresses = new SimpleGrid( gridHead, 50, 50);
	BorderLayout borderLayout1 = new BorderLayout();
	Label label4 = new Label();
	TextField tfReceiver = new TextField();
	Label label5 = new Label();
	TextField tfMessage = new TextField();
	Label label9 = new Label();
	TextField tfSubject = new TextField();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Label label7 = new Label();
	TextField tfSMTPServer = new TextField();
	Label label8 = new Label();
	TextField tfSender = new TextField();
	Label label10 = new Label();
	TextField tfProfile = new TextField();

    /**
     * Builds the widgets only and reads nothing from an ini file.
     */
    public PanelNotifierEMail() 
    {
        try 
        {
            jbInit();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * jbInit must run first, because InitializeComponentValues writes into the text fields and the
     * grid that jbInit creates. An exception from either call is only printed, so the page can be
     * left partly filled.
     */
    public PanelNotifierEMail(IniFile iniFile) 
    {
        super(iniFile);
        try 
        {
            jbInit();
            InitializeComponentValues();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Each PaneLayout add names an earlier pane to split, with a side and a proportion. The tree
     * is: panel1 (title) at the root, panel5 below it, panel3 below panel5, panel4 left of panel3,
     * and panel2 right of panel4. So a pane must be added before any pane that names it.
     */
    private void jbInit() throws Exception 
    {
        this.setLayout( paneLayout2);
        label1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 15));
        label1.setText( "EMail Settings");
        panel3.setLayout(borderLayout1);
        label3.setText("Available Addresses:");
        panel4.setLayout(verticalFlowLayout2);
        bnAdd.setName("bnAdd");
        bnAdd.setLabel("Add>>");
        bnAdd.addKeyListener(
            new KeyAdapter() 
            {
                public void keyPressed(KeyEvent e) 
                {
                    bnAdd_keyPressed(e);
                }
            });
        bnAdd.addActionListener(new ActionListener() 
        {
            public void actionPerformed( ActionEvent e) 
            {
                bnAdd_actionPerformed( e);
            }
        } );
        panel2.setLayout(gridBagLayout1);
        bnRemove.setName("bnRemove");
        bnRemove.setLabel("Remove<<");
        bnRemove.addActionListener(new ActionListener() 
        {
            public void actionPerformed( ActionEvent e) 
            {
                bnRemove_actionPerformed( e);
            }
        } );
        label4.setText("Receiver's EMail:");
        label5.setText("Message:");
        label9.setText("Subject:");
        tfSubject.setText("RAID Event");
        tfSubject.addFocusListener(new FocusAdapter() 
        {
            public void focusLost(FocusEvent e) 
            {
                tfSubject_focusLost(e);
            }
        });
        tfSubject.addKeyListener(new KeyAdapter() 
        {
            public void keyPressed(KeyEvent e) 
            {
                tfSubject_keyPressed(e);
            }
        });
        // The message field starts disabled with a preset text, so rows added on this page carry
        // that text as their message.
        tfMessage.setEnabled(false);
        tfMessage.setText("119");
        tfMessage.addFocusListener(new FocusAdapter() 
        {
            public void focusLost(FocusEvent e) 
            {
                tfMessage_focusLost(e);
            }
        });
        tfMessage.addKeyListener(new KeyAdapter() 
        {
            public void keyPressed(KeyEvent e) 
            {
                tfMessage_keyPressed(e);
            }
        });
        panel5.setLayout(gridBagLayout2);
        label7.setText("SMTP Server IP Address:");
        label8.setText("Sender's EMail:");
        panel3.setBackground(Color.lightGray);
        panel2.setBackground(Color.lightGray);
        panel4.setBackground(Color.lightGray);
        tfSMTPServer.setColumns(20);
        tfSMTPServer.addKeyListener(new KeyAdapter() 
        {
            public void keyPressed(KeyEvent e) 
            {
                tfSMTPServer_keyPressed(e);
            }
        });
        tfSMTPServer.addFocusListener(new FocusAdapter() 
        {
            public void focusLost(FocusEvent e) 
            {
                tfSMTPServer_focusLost(e);
            }
        });
        tfSender.setColumns(20);
        tfSender.addKeyListener(new KeyAdapter() 
        {
            public void keyPressed(KeyEvent e) 
            {
                tfSender_keyPressed(e);
            }
        });
        tfSender.addFocusListener(new FocusAdapter() 
        {
            public void focusLost(FocusEvent e) 
            {
                tfSender_focusLost(e);
            }
        });
        tfReceiver.addKeyListener(new KeyAdapter() 
        {
            public void keyPressed(KeyEvent e) 
            {
                tfReceiver_keyPressed(e);
            }
        });
        label10.setText("Profile Name:");
        tfProfile.setName("tfProfile");
        tfProfile.setColumns(20);
        // On any OS whose name is not "WINDOWS NT" (ignoring case) the profile field is disabled,
        // and saveData then skips WINDOWPROFILENAME because it checks isEnabled.
        if( !Platform.getLocalOsName().equalsIgnoreCase( "WINDOWS NT"))
        {
			tfProfile.disable();        	
        }

        panel1.add(label1, null);
       this.add(panel1, new PaneConstraints("panel1", "panel1", "Root", 1.0F));
        this.add(panel5, new PaneConstraints("panel5", "panel1", "Bottom", 0.9f));
        // Two-column grid: labels in column 0 and fields in column 1, with the SMTP server, sender
        // and profile on rows 0 to 2.
        panel5.add( label7, new GridBagConstraints( 0, 0, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.NONE,
													new Insets( 0, 0, 0, 0), 0, 0) );
        panel5.add( tfSMTPServer, new GridBagConstraints( 1, 0, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.BOTH,
													new Insets( 0, 0, 0, 0), 0, 0) );
        panel5.add( label8, new GridBagConstraints( 0, 1, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.NONE,
													new Insets( 0, 0, 0, 0), 0, 0) );
        panel5.add( tfSender, new GridBagConstraints( 1, 1, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.BOTH,
													new Insets( 0, 0, 0, 0), 0, 0) );
        panel5.add( label10, new GridBagConstraints( 0, 2, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.NONE,
													new Insets( 0, 0, 0, 0), 0, 0) );
        panel5.add( tfProfile, new GridBagConstraints( 1, 2, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.NONE,
													new Insets( 0, 0, 0, 0), 0, 0) );
        panel3.add(label3, BorderLayout.NORTH);
        panel3.add(gAddresses, BorderLayout.CENTER);
        this.add(panel3, new PaneConstraints("panel3", "panel5", "Bottom", 0.7f));
        this.add(panel4, new PaneConstraints("panel4", "panel3", "Left", 0.6f));
        panel4.add(label4, null);
        panel4.add(tfReceiver, null);
        panel4.add(label9, null);
        panel4.add(tfSubject, null);
        panel4.add(label5, null);
        panel4.add(tfMessage, null);
        this.add(panel2, new PaneConstraints("panel2", "panel4", "Right", .5f));
        panel2.add( bnAdd, new GridBagConstraints( 0, 0, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.NONE,
													new Insets( 0, 0, 0, 0), 20, 0) );
        // label2 and label6 get no text; with 96 pixels of internal padding they act as spacers
        // that widen the button column between Add (row 0) and Remove (row 3).
        panel2.add( label2, new GridBagConstraints( 0, 1, 1, 1, 0, 0, 
													GridBagConstraints.WEST, 
													GridBagConstraints.NONE,
													new Insets( 0, 5, 0, 5), 96, 0) );
        panel2.add( label6, new GridBagConstraints( 0, 2, 1, 1, 0, 0, 
													GridBagConstraints.WEST, 
													GridBagConstraints.NONE,
													new Insets( 0, 5, 0, 5), 96, 0) );
        panel2.add( bnRemove, new GridBagConstraints( 0, 3, 1, 1, 0, 0, 
													GridBagConstraints.CENTER, 
													GridBagConstraints.NONE,
													new Insets( 0, 0, 0, 0), 0, 0) );
    }

    /**
     * The profile name falls back from EMAIL to FAX to "Administrator". The SMTP server and sender
     * are read with a null default. The two fields are then invalidated and the page revalidated
     * so the layout picks up the new text.
     */
    public void InitializeDefaults()
    {
        {
			String profileName = iniFile.GetPrivateProfileString( "EMAIL", 
																  "WINDOWPROFILENAME", null );
			// fall back to the FAX profile name if EMAIL has none.
			if( profileName == null )
				profileName =  iniFile.GetPrivateProfileString( "FAX", "WINDOWPROFILENAME", "Administrator" );
			
            tfProfile.setText( profileName );
        }
        tfSMTPServer.setText( iniFile.GetPrivateProfileString( "EMAIL", "SMTPSERVER", null ));
        tfSender.setText( iniFile.GetPrivateProfileString( "EMAIL", "MYEMAIL", null ));
        tfSMTPServer.invalidate();
        tfSender.invalidate();
        validate();
    }

    /**
     * Reads ADDR1, ADDR2, ... in order and stops at the first missing key, so rows after a gap are
     * never loaded.
     */
    private void InitializeComponentValues() 
    {
        InitializeDefaults();
		StringTokenizer strTok;
		String sVar;
		String[] items;

		for( int ii = 1; (sVar = iniFile.GetPrivateProfileString( "EMAIL", 
												"ADDR" + Integer.toString(ii), null)) != null; ii++ )
		{
			strTok = new StringTokenizer( sVar, "=,");
			items = new String[] { null, null, null };
			// The labelled loop fills at most three slots. If a fourth token exists, the default
			// case prints an error and leaves the loop, and the extra tokens are dropped.
			tokens:	for( int jj = 1; strTok.hasMoreTokens(); jj++ )
			{
				switch( jj )
				{
					case 1:
						items[0] = strTok.nextToken();
						break;
					case 2:
						items[1] = strTok.nextToken();
						break;
					case 3:
						items[2] = strTok.nextToken();
						break;
					default:
						System.err.println( "error out");
						break tokens;
				}
			}// for jj

			if( items[1] == null )
			{
				items[1] = "RAID CONTROLLER FAIL";
			}

			gAddresses.addRow( "ADDR", items);	// notice the iniFile entry is not ADDR1
		}// for ii
    }

    public void saveData()
    {
	    // This null key and value call comes before every other write in this method, so whatever
	    // it does to the section happens before the new entries go in.
	    iniFile.WritePrivateProfileString( "EMAIL", null, null );

		// The profile name is written only when it is non-empty and the field is enabled. On
		// platforms where jbInit disabled the field, the key is left unwritten.
		if( tfProfile.getText() != null && tfProfile.getText().length() != 0 && tfProfile.isEnabled() )
		{
			iniFile.WritePrivateProfileString( "EMAIL", "WINDOWPROFILENAME",
												convertZeroLengthString( tfProfile.getText() ));
		}
		if( tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0 )
		{
			iniFile.WritePrivateProfileString( "EMAIL", "SMTPSERVER",
												convertZeroLengthString( tfSMTPServer.getText() ));
		}

		if( tfSender.getText() != null && tfSender.getText().length() != 0 )
		{
			iniFile.WritePrivateProfileString( "EMAIL", "MYEMAIL",
												convertZeroLengthString( tfSender.getText() ));
		}
		// Both branches write the count as text. A count of zero or less is stored as "0".
		int count = gAddresses.getCount();
		if( count > 0 )
		{
			iniFile.WritePrivateProfileString( "EMAIL", "COUNT", Integer.toString(count) );
		}
		else
		{
			iniFile.WritePrivateProfileString( "EMAIL", "COUNT", "0" );
		}

		for( int ii = 0; ii < count; ii++ )
		{
			// Rows are read by index from 0 to count-1, and the loop stops at the first null row.
			String items[] = gAddresses.getRow( ii );	// there should be no null!!

			if( items == null )	// just in case
			{
				break;
			}

			// value format: receiver,subject,message
			String newItems = items[1] + "," + items[2] + "," + items[3];
			iniFile.WritePrivateProfileString( "EMAIL", items[0], newItems);	// items[0] is the entry key
		}
		// Runs only after all EMAIL entries have been written.
		super.saveData();
    }

	/**
	 * Empty or disabled fields pass. The sender is checked only when the server check passed, so
	 * one failure yields one message. For example, an empty server with a bad sender fails on the
	 * sender.
	 */
	public boolean isDataInputOk()
	{
		boolean passedCheck = true;
	    if( tfSMTPServer.isEnabled())
	    {
			if( tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0 )
			{
				passedCheck = checkInetNameText( tfSMTPServer.getText(), tfSMTPServer, "Invalid SMTP Server Name");
			}
        }
        if( passedCheck && tfSender.isEnabled() )
        {
			if( tfSender.getText() != null && tfSender.getText().length() != 0 )
			{
				passedCheck = checkEMailText( tfSender.getText(), tfSender, "Invalid Sender E-Mail" );
			}
        }
        return passedCheck;
	}

    void bnAdd_actionPerformed(ActionEvent e) 
    {
	    // The && chain stops at the first failing check, so only that field's message is raised.
	    // Commas are refused in the subject and message because saveData joins the row with commas
	    // and the loader splits on commas, so a comma would shift fields on reload.
	    if( checkEMailText( tfReceiver.getText(), tfReceiver, "Invalid receiver's e-mail!")
	    		&& checkNotEmptyText( tfSubject.getText(), tfSubject, "Empty Subject is not allowed!")
	    		&& checkNoCommaText( tfSubject.getText(), tfSubject, "Comma is not allowed in Subject!")
		    	&& checkNotEmptyText( tfMessage.getText(), tfMessage, "Empty Message is not allowed!")
		    	&& checkNoCommaText( tfMessage.getText(), tfMessage, "Comma is not allowed in Message!"))
        {
			// The order receiver, subject, message matches gridHead and the layout the loader
			// produces.
			String []items = new String[3];

			items[0] = tfReceiver.getText();
			items[1] = tfSubject.getText();
			items[2] = tfMessage.getText();

			gAddresses.addRow( "ADDR", items);
			gAddresses.repaint();

			// The parent is revalidated before this page so the larger grid gets room in the
			// enclosing layout.
			getParent().validate();
			validate();
        }
     }

    void bnRemove_actionPerformed( ActionEvent e ) 
    {
    	// Removal is handled entirely by the grid; the ini entries change only at the next
    	// saveData.
    	gAddresses.removeSelectedData();
    }
	
	void tfSMTPServer_focusLost(FocusEvent e) 
	{
		if( tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0 )
		{
		}
	}

    /**
     * Passes the event and the next field to checkEnterAndMoveFocusTo. The key handlers below
     * continue the chain: sender, receiver, subject, message, then the Add button.
     */
    void tfSMTPServer_keyPressed(KeyEvent e) 
    {
		checkEnterAndMoveFocusTo( e, tfSender );
    }

    void tfSender_focusLost(FocusEvent e) 
    {
    }

    void tfSender_keyPressed(KeyEvent e) 
    {
			checkEnterAndMoveFocusTo( e, tfReceiver);
    }

    void tfReceiver_keyPressed(KeyEvent e) 
    {
        checkEnterAndMoveFocusTo( e, tfSubject);
    }

    void tfMessage_keyPressed(KeyEvent e) 
    {
        checkEnterAndMoveFocusTo( e, bnAdd );
    }
    
    void tfSubject_keyPressed(KeyEvent e)
    {
    	checkEnterAndMoveFocusTo( e, tfMessage);
    }

    /**
     * Enter on the Add button builds an ActionEvent with a null command and runs the same add path
     * as a click, so both go through the same validation.
     */
    void bnAdd_keyPressed(KeyEvent e) 
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
            bnAdd_actionPerformed( new ActionEvent( e.getSource(),ActionEvent.ACTION_PERFORMED, null));
        }
    }

    /**
     * Repeats the Add button's empty-message check with the same text when focus leaves the field.
     */
    void tfMessage_focusLost(FocusEvent e) 
    {
    	checkNotEmptyText( tfMessage.getText(), tfMessage, "Empty Message is not allowed!");
    }
    
    /**
     * Repeats the Add button's empty-subject check when focus leaves the field.
     */
    void tfSubject_focusLost(FocusEvent e) 
    {
		checkNotEmptyText( tfSubject.getText(), tfSubject, "Empty Subject is not allowed!");
    }
}
