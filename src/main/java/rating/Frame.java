/*
 * Main window of the rating program: it opens the database through a Controller, gives its
 * connection to Table, then builds a tabbed pane with one Table view per tab and button rows under
 * the player, tournament and period tabs. Each button asks the Controller to do the work, passing
 * the selected row from its Table. When the Controller returns true, the button rebuilds the
 * affected views. Table objects report row selections back through the Listener interface, and
 * selectionChanged then enables or disables the buttons from each Table's state. The database
 * connection must be set on Table before jbInit builds any view.
 */
package rating;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

//
// Huvudfönster
//
public class Frame extends JFrame
	implements Table.Listener
{
	/**
	 * Content pane of the frame, laid out with borderLayout; assigned in jbInit.
	 */
	JPanel contentPane;
	JMenuBar barMenu = new JMenuBar();
	JMenu menuFile = new JMenu();
	JMenuItem menuFileExit = new JMenuItem();
	JMenu viewMenu = new JMenu();
	JCheckBoxMenuItem viewMetal = new JCheckBoxMenuItem();
	JCheckBoxMenuItem viewWindows = new JCheckBoxMenuItem();
	JCheckBoxMenuItem viewMotif = new JCheckBoxMenuItem();
	JMenu helpMenu = new JMenu();
	JMenuItem helpMenuAbout = new JMenuItem();
	/**
	 * Loaded once in jbInit and shared by several buttons; for example, editImage is used by the
	 * player, tournament and period edit buttons.
	 */
	ImageIcon openImage;
	ImageIcon editImage;
	ImageIcon deleteImage;
	JTabbedPane tabbedPane = new JTabbedPane();
	/**
	 * Scroll panes wrapping each Table's component; each refresh method replaces its pane with a
	 * new one, so these fields always point at the pane currently shown.
	 */
	JScrollPane panePlayers;
	JScrollPane paneTournament;
	JScrollPane paneResult;
	JScrollPane paneMatch;
	JScrollPane paneNewPlayers;
	JScrollPane panePeriod;
	JScrollPane panePeriodStatus;
	JPanel tabPlayers = new JPanel();
	JPanel tabTournament = new JPanel();
	JPanel tabResult = new JPanel();
	JPanel tabMatch = new JPanel();
	JPanel tabNewPlayers = new JPanel();
	JPanel tabPeriod = new JPanel();
	JPanel tabPeriodStatus = new JPanel();
	/**
	 * Each Table produces the component for one tab; the players, tournament and period tables
	 * also notify this frame of selection changes.
	 */
	Table tablePlayers = new Table();
	Table tableTournament = new Table();
	Table tableResult = new Table();
	Table tableMatch = new Table();
	Table tableNewPlayers = new Table();
	Table tablePeriod = new Table();
	Table tablePeriodStatus = new Table();
	BorderLayout borderLayout = new BorderLayout();
	JPanel buttonPanelPlayers = new JPanel();
	JButton buttonEditPlayer = new JButton();
	JButton buttonRemovePlayer = new JButton();
	JButton buttonOldRating = new JButton();
	JPanel buttonPanelTournament = new JPanel();
	JButton buttonAddTournament = new JButton();
	JButton buttonEditTournament = new JButton();
	JButton buttonRemoveTournament = new JButton();
	JButton buttonApproveTournament = new JButton();
	JPanel buttonPanelPeriod = new JPanel();
	JButton buttonNewPeriod = new JButton();
	JButton buttonEditPeriod = new JButton();
	JButton buttonCalculatePeriod = new JButton();
	JButton buttonResetPeriod = new JButton();
	JButton buttonApprovePeriod = new JButton();
	JButton buttonGenerateList = new JButton();
	/**
	 * Performs every database action the buttons start; its boolean results decide whether the
	 * views are rebuilt.
	 */
	Controller control = new Controller();

	//Construct the frame
	public Frame() {
		// Class.getResource resolves the image relative to this class's package and returns null
		// if it is not found.
		URL url = Frame.class.getResource("splash.gif");
		new Splash(this, url);
		// Called before the database is opened and before any component is built.
		Utils.setLocaleSwedish();
		// Needed so processWindowEvent receives window events, including the closing event, even
		// though no WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// Order matters: the database must be open before its connection is handed to Table,
			// and the connection must be set before jbInit asks the tables for their components.
			control.openDatabase();
			Table.setConnection(control.getDb().getConnection());
			jbInit();

			// Set the default look-and-feel
			setLookAndFeel(Const.METAL);

		} catch(Exception e) {
			// Any exception here skips the remaining steps, including setting the look-and-feel,
			// and is reported with this class's name.
			Utils.showErrorDialog(getClass().getName(), e);
		}
	}

	//Component initialization
	private void jbInit() {

		// Bilder för knappar och menyer
		openImage = new ImageIcon(Frame.class.getResource("openFile.gif"));
		editImage = new ImageIcon(Frame.class.getResource("edit.gif"));
		deleteImage = new ImageIcon(Frame.class.getResource("delete.gif"));

		// The cast holds because JFrame's default content pane is a JPanel.
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout);
		this.setBackground(SystemColor.control);
		// Totala storleken sätts till 90% av skärmens storlek
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Multiplying before dividing keeps integer precision; for example, a 1920x1080 screen
		// gives 9*1920/10 = 1728 by 9*1080/10 = 972.
		this.setSize(new Dimension(9 * screenSize.width / 10, 9 * screenSize.height / 10));
		this.setTitle(Resources.getString("program.title"));
		// Inside the anonymous listeners below, "this" would mean the listener, so the frame is
		// captured here for the Controller calls that need a parent window.
		final Frame thisFrame = this;

		// Skapa menyerna (teckensnitt ändras automatiskt i setLookAndFeel())
		menuFile.setText(Resources.getString("menu.file"));
		menuFileExit.setText(Resources.getString("menu.file.exit"));
		// File > Exit goes through the same shutdown path as closing the window.
		menuFileExit.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {
					menuFileExit_actionPerformed(e);
				}
			});
		viewMenu.setText(Resources.getString("menu.view"));
		viewMetal.setText(Resources.getString("menu.metal"));
		// The three view items are not in a ButtonGroup; setLookAndFeel sets their check states so
		// that only the chosen one stays checked.
		viewMetal.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLookAndFeel(Const.METAL);
				}
			});
		viewWindows.setText(Resources.getString("menu.windows"));
		viewWindows.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLookAndFeel(Const.WINDOWS);
				}
			});
		viewMotif.setText(Resources.getString("menu.motif"));
		viewMotif.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLookAndFeel(Const.MOTIF);
				}
			});
		helpMenu.setText(Resources.getString("menu.help"));
		helpMenuAbout.setText(Resources.getString("menu.about"));
		helpMenuAbout.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {
					helpMenuAbout_actionPerformed(e);
				}
			});
		// Gaps in pixels between the regions of the content pane.
		borderLayout.setHgap(10);
		borderLayout.setVgap(10);
		menuFile.add(menuFileExit);
		viewMenu.add(viewMetal);
		viewMenu.add(viewWindows);
		viewMenu.add(viewMotif);
		helpMenu.add(helpMenuAbout);
		barMenu.add(menuFile);
		barMenu.add(viewMenu);
		barMenu.add(helpMenu);
		setJMenuBar(barMenu);

		// Skapa tabbar för de olika tabellerna
		contentPane.add(tabbedPane, BorderLayout.CENTER);

		// Spelartabellen
		tabbedPane.addTab(Resources.getString("tab.players.text"),
						  new ImageIcon(Frame.class.getResource("player.gif")),
						  tabPlayers,
						  Resources.getString("tab.players.tooltip"));
		tabPlayers.setLayout(new BorderLayout());
		// The initial pane is built here; refreshPlayers later removes it and replaces it with a
		// fresh one.
		panePlayers = new JScrollPane(tablePlayers.getPlayerTable());
		tabPlayers.add(panePlayers, BorderLayout.CENTER);
		// Knappar för att editera och ta bort spelare
		buttonEditPlayer.setToolTipText(Resources.getString("button.editplayer.tooltip"));
		buttonEditPlayer.setHorizontalAlignment(SwingConstants.LEFT);
		buttonEditPlayer.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonEditPlayer.setText(Resources.getString("button.editplayer.text"));
		buttonEditPlayer.setIcon(editImage);
		buttonEditPlayer.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// getNumber supplies the selected player's number; the player tab is rebuilt
					// only when the Controller reports a change.
					if(control.editPlayer(thisFrame, tablePlayers.getNumber()))
						refreshPlayers();
				}
			});
		buttonRemovePlayer.setToolTipText(Resources.getString("button.removeplayer.tooltip"));
		buttonRemovePlayer.setHorizontalAlignment(SwingConstants.LEFT);
		buttonRemovePlayer.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonRemovePlayer.setText(Resources.getString("button.removeplayer.text"));
		buttonRemovePlayer.setIcon(deleteImage);
		buttonRemovePlayer.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the player view is rebuilt after a removal.
					if(control.removePlayer(tablePlayers.getNumber()))
						refreshPlayers();
				}
			});
		buttonOldRating.setToolTipText(Resources.getString("button.oldrating.tooltip"));
		buttonOldRating.setHorizontalAlignment(SwingConstants.LEFT);
		buttonOldRating.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonOldRating.setText(Resources.getString("button.oldrating.text"));
		buttonOldRating.setIcon(new ImageIcon(Frame.class.getResource("cab.gif")));
		buttonOldRating.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Setting old ratings rebuilds every tab, not only the player tab.
					if(control.setOldRating())
						refreshTables();
				}
			});
		buttonPanelPlayers.add(buttonEditPlayer);
		buttonPanelPlayers.add(buttonRemovePlayer);
		buttonPanelPlayers.add(buttonOldRating);
		tabPlayers.add(buttonPanelPlayers, BorderLayout.SOUTH);
		// Registers this frame so selections in the player table call selectionChanged.
		tablePlayers.setListener(this);

		// Turneringstabellen
		tabbedPane.addTab(Resources.getString("tab.tournament.text"),
						  new ImageIcon(Frame.class.getResource("tournament.gif")),
						  tabTournament,
						  Resources.getString("tab.tournament.tooltip"));
		tabTournament.setLayout(new BorderLayout());
		// Unlike the player table, the tournament and period tables receive this frame when built.
		paneTournament = new JScrollPane(tableTournament.getTournamentTable(this));
		tabTournament.add(paneTournament, BorderLayout.CENTER);
		tableTournament.setListener(this);
		// Knappar för att lägga till, editera, ta bort och godkänna turneringar
		buttonAddTournament.setToolTipText(Resources.getString("button.addtournament.tooltip"));
		buttonAddTournament.setHorizontalAlignment(SwingConstants.LEFT);
		buttonAddTournament.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonAddTournament.setText(Resources.getString("button.addtournament.text"));
		buttonAddTournament.setIcon(openImage);
		buttonAddTournament.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Adding a tournament rebuilds every tab, since the result, match and
					// new-player views may change too.
					if(control.addTournament()) { 
						refreshTables();
					}
				}
			});
		buttonEditTournament.setToolTipText(Resources.getString("button.edittournament.tooltip"));
		buttonEditTournament.setHorizontalAlignment(SwingConstants.LEFT);
		buttonEditTournament.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonEditTournament.setText(Resources.getString("button.edittournament.text"));
		buttonEditTournament.setIcon(editImage);
		buttonEditTournament.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Tournaments are addressed by row index (getIndex), while players are
					// addressed by getNumber; after an edit only the tournament tab is rebuilt.
					if(control.editTournament(thisFrame, tableTournament.getIndex()))
						refreshTournament();
				}
			});
		buttonRemoveTournament.setToolTipText(Resources.getString("button.removetournament.tooltip"));
		buttonRemoveTournament.setHorizontalAlignment(SwingConstants.LEFT);
		buttonRemoveTournament.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonRemoveTournament.setText(Resources.getString("button.removetournament.text"));
		buttonRemoveTournament.setIcon(deleteImage);
		buttonRemoveTournament.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Removing or approving a tournament rebuilds every tab.
					if(control.removeTournament(tableTournament.getIndex()))
						refreshTables();
				}
			});
		buttonApproveTournament.setToolTipText(Resources.getString("button.approvetournament.tooltip"));
		buttonApproveTournament.setHorizontalAlignment(SwingConstants.LEFT);
		buttonApproveTournament.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonApproveTournament.setText(Resources.getString("button.approvetournament.text"));
		buttonApproveTournament.setIcon(new ImageIcon(Frame.class.getResource("ok.gif")));
		buttonApproveTournament.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(control.approveTournament(tableTournament.getIndex()))
						refreshTables();
				}
			});
		buttonPanelTournament.add(buttonAddTournament);
		buttonPanelTournament.add(buttonEditTournament);
		buttonPanelTournament.add(buttonRemoveTournament);
		buttonPanelTournament.add(buttonApproveTournament);
		tabTournament.add(buttonPanelTournament, BorderLayout.SOUTH);

		// Resultattabellen
		tabbedPane.addTab(Resources.getString("tab.result.text"),
						  new ImageIcon(Frame.class.getResource("table.gif")),
						  tabResult,
						  Resources.getString("tab.result.tooltip"));
		tabResult.setLayout(new BorderLayout());
		// The result, match and new-player tabs have no buttons and no listener; they only display
		// data and are rebuilt by refreshTables.
		paneResult = new JScrollPane(tableResult.getResultTable());
		tabResult.add(paneResult, BorderLayout.CENTER);

		// Matchtabellen
		tabbedPane.addTab(Resources.getString("tab.match.text"),
						  new ImageIcon(Frame.class.getResource("table.gif")),
						  tabMatch,
						  Resources.getString("tab.match.tooltip"));
		tabMatch.setLayout(new BorderLayout());
		paneMatch = new JScrollPane(tableMatch.getMatchTable());
		tabMatch.add(paneMatch, BorderLayout.CENTER);

		// Nya spelarstabellen
		tabbedPane.addTab(Resources.getString("tab.newplayers.text"),
						  new ImageIcon(Frame.class.getResource("table.gif")),
						  tabNewPlayers,
						  Resources.getString("tab.newplayers.tooltip"));
		tabNewPlayers.setLayout(new BorderLayout());
		paneNewPlayers = new JScrollPane(tableNewPlayers.getNewPlayerTable());
		tabNewPlayers.add(paneNewPlayers, BorderLayout.CENTER);

		// Ratingperiodtabellen
		tabbedPane.addTab(Resources.getString("tab.period.text"),
						  new ImageIcon(Frame.class.getResource("period.gif")),
						  tabPeriod,
						  Resources.getString("tab.period.tooltip"));
		tabPeriod.setLayout(new BorderLayout());
		// The period table is rebuilt by refreshPeriod and by refreshTables.
		panePeriod = new JScrollPane(tablePeriod.getPeriodTable(this));
		tabPeriod.add(panePeriod, BorderLayout.CENTER);
		tablePeriod.setListener(this);
		// Knappar för att lägga till, editera, beräkna, återställa och godkänna perioder samt generera listan
		buttonNewPeriod.setToolTipText(Resources.getString("button.newperiod.tooltip"));
		buttonNewPeriod.setHorizontalAlignment(SwingConstants.LEFT);
		buttonNewPeriod.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonNewPeriod.setText(Resources.getString("button.newperiod.text"));
		buttonNewPeriod.setIcon(openImage);
		buttonNewPeriod.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The result of addPeriod is ignored, so the period tab is rebuilt even when
					// no period was added.
					control.addPeriod(thisFrame);
					refreshPeriod();
				}
			});
		buttonEditPeriod.setToolTipText(Resources.getString("button.editperiod.tooltip"));
		buttonEditPeriod.setHorizontalAlignment(SwingConstants.LEFT);
		buttonEditPeriod.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonEditPeriod.setText(Resources.getString("button.editperiod.text"));
		buttonEditPeriod.setIcon(editImage);
		buttonEditPeriod.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Editing a period rebuilds every tab, unlike editing a tournament.
					if(control.editPeriod(thisFrame, tablePeriod.getIndex()))
						refreshTables();
				}
			});
		buttonCalculatePeriod.setToolTipText(Resources.getString("button.calculateperiod.tooltip"));
		buttonCalculatePeriod.setHorizontalAlignment(SwingConstants.LEFT);
		buttonCalculatePeriod.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonCalculatePeriod.setText(Resources.getString("button.calculateperiod.text"));
		buttonCalculatePeriod.setIcon(new ImageIcon(Frame.class.getResource("excel.gif")));
		buttonCalculatePeriod.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Calculating, resetting and approving a period each rebuild every tab, but
					// only when the Controller returns true.
					if(control.calculatePeriod(tablePeriod.getIndex())) {
						refreshTables();
					}
				}
			});
		buttonResetPeriod.setToolTipText(Resources.getString("button.resetperiod.tooltip"));
		buttonResetPeriod.setHorizontalAlignment(SwingConstants.LEFT);
		buttonResetPeriod.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonResetPeriod.setText(Resources.getString("button.resetperiod.text"));
		buttonResetPeriod.setIcon(deleteImage);
		buttonResetPeriod.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(control.resetPeriod(tablePeriod.getIndex())) {
						refreshTables();
					}
				}
			});
		buttonApprovePeriod.setToolTipText(Resources.getString("button.approveperiod.tooltip"));
		buttonApprovePeriod.setHorizontalAlignment(SwingConstants.LEFT);
		buttonApprovePeriod.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonApprovePeriod.setText(Resources.getString("button.approveperiod.text"));
		buttonApprovePeriod.setIcon(new ImageIcon(Frame.class.getResource("ok.gif")));
		buttonApprovePeriod.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(control.approvePeriod(tablePeriod.getIndex())) {
						refreshTables();
					}
				}
			});
		buttonGenerateList.setToolTipText(Resources.getString("button.generatelist.tooltip"));
		buttonGenerateList.setHorizontalAlignment(SwingConstants.LEFT);
		buttonGenerateList.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonGenerateList.setText(Resources.getString("button.generatelist.text"));
		buttonGenerateList.setIcon(new ImageIcon(Frame.class.getResource("ratinglist.gif")));
		buttonGenerateList.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// generateList takes no selected row; it acts on whatever the Controller
					// holds.
					if(control.generateList()) {
						refreshTables();
					}
				}
			});
		buttonPanelPeriod.add(buttonNewPeriod);
		buttonPanelPeriod.add(buttonEditPeriod);
		buttonPanelPeriod.add(buttonCalculatePeriod);
		buttonPanelPeriod.add(buttonResetPeriod);
		buttonPanelPeriod.add(buttonApprovePeriod);
		buttonPanelPeriod.add(buttonGenerateList);
		tabPeriod.add(buttonPanelPeriod, BorderLayout.SOUTH);

		// Periodstatustabellen
		tabbedPane.addTab(Resources.getString("tab.periodstatus.text"),
						  new ImageIcon(Frame.class.getResource("table.gif")),
						  tabPeriodStatus,
						  Resources.getString("tab.periodstatus.tooltip"));
		tabPeriodStatus.setLayout(new BorderLayout());
		panePeriodStatus = new JScrollPane(tablePeriodStatus.getPeriodStatusTable());
		tabPeriodStatus.add(panePeriodStatus, BorderLayout.CENTER);

		// Visa turneringsfliken
		tabbedPane.setSelectedIndex(1);
		selectionChanged();
	}

	// Uppdatera alla tabeller
	public void refreshTables() {
		// Four of these refreshes (players, tournament, period, period status) call
		// selectionChanged, so one refreshTables enables the buttons and validates and repaints
		// four times. The last call comes after every pane has been replaced.
		refreshPlayers();
		refreshTournament();
		refreshResult();
		refreshMatch();
		refreshNewPlayers();
		refreshPeriod();
		refreshPeriodStatus();
	}
	
	// Visa spelare igen...
	public void refreshPlayers() {
		// The old pane must be removed before the new one is added at CENTER, or the tab would
		// keep a stale component. The listener is set again for the rebuilt table, and
		// selectionChanged relays out the tab and updates the button states.
		tabPlayers.remove(panePlayers);
		panePlayers = new JScrollPane(tablePlayers.getPlayerTable());
		tabPlayers.add(panePlayers, BorderLayout.CENTER);
		tablePlayers.setListener(this);
		selectionChanged();
	}

	// Visa turneringarna igen...
	public void refreshTournament() {
		// Same remove, rebuild and re-register pattern as refreshPlayers, for the tournament tab.
		tabTournament.remove(paneTournament);
		paneTournament = new JScrollPane(tableTournament.getTournamentTable(this));
		tabTournament.add(paneTournament, BorderLayout.CENTER);
		tableTournament.setListener(this);
		selectionChanged();
	}

	// Visa ratingperioden igen...
	public void refreshPeriod() {
		// Same pattern for the period tab; refreshPeriod is also the only refresh called after
		// adding a new period.
		tabPeriod.remove(panePeriod);
		panePeriod = new JScrollPane(tablePeriod.getPeriodTable(this));
		tabPeriod.add(panePeriod, BorderLayout.CENTER);
		tablePeriod.setListener(this);
		selectionChanged();
	}

	// Visa ratingperiodstatus igen...
	public void refreshPeriodStatus() {
		tabPeriodStatus.remove(panePeriodStatus);
		panePeriodStatus = new JScrollPane(tablePeriodStatus.getPeriodStatusTable());
		tabPeriodStatus.add(panePeriodStatus, BorderLayout.CENTER);
		// The period-status table is given this frame as its listener here, whereas jbInit builds
		// it without calling setListener.
		tablePeriodStatus.setListener(this);
		selectionChanged();
	}

	// Visa resultaten igen...
	public void refreshResult() {
		// Unlike the refreshes above, this one does not call selectionChanged, so the new pane is
		// laid out only when a later call validates the frame; inside refreshTables that happens
		// in refreshPeriod.
		tabResult.remove(paneResult);
		paneResult = new JScrollPane(tableResult.getResultTable());
		tabResult.add(paneResult, BorderLayout.CENTER);
	}

	// Visa matcherna igen...
	public void refreshMatch() {
		// Same as refreshResult: no listener and no relayout of its own.
		tabMatch.remove(paneMatch);
		paneMatch = new JScrollPane(tableMatch.getMatchTable());
		tabMatch.add(paneMatch, BorderLayout.CENTER);
	}

	// Visa nya spelare igen...
	public void refreshNewPlayers() {
		// Same as refreshResult: no listener and no relayout of its own.
		tabNewPlayers.remove(paneNewPlayers);
		paneNewPlayers = new JScrollPane(tableNewPlayers.getNewPlayerTable());
		tabNewPlayers.add(paneNewPlayers, BorderLayout.CENTER);
	}

	// Raden i en tabell har valts...
	public void selectionChanged() {
		// Setup knapparna (enable/disable)
		buttonEditPlayer.setEnabled(tablePlayers.getEnableEditPlayer());
		// Each button's enabled state comes from the Table that owns its selection, so buttons
		// follow the selected row in their own tab.
		buttonRemovePlayer.setEnabled(tablePlayers.getEnableRemovePlayer());
		buttonAddTournament.setEnabled(tableTournament.getEnableAddTournament());
		buttonEditTournament.setEnabled(tableTournament.getEnableEditTournament());
		buttonRemoveTournament.setEnabled(tableTournament.getEnableRemoveTournament());
		buttonApproveTournament.setEnabled(tableTournament.getEnableApproveTournament());
		buttonNewPeriod.setEnabled(tablePeriod.getEnableNewPeriod());
		buttonEditPeriod.setEnabled(tablePeriod.getEnableEditPeriod());
		buttonCalculatePeriod.setEnabled(tablePeriod.getEnableCalculatePeriod());
		buttonResetPeriod.setEnabled(tablePeriod.getEnableResetPeriod());
		buttonApprovePeriod.setEnabled(tablePeriod.getEnableApprovePeriod());
		buttonGenerateList.setEnabled(tablePeriod.getEnableGenerateList());
		// Lays out and paints the tables that a refresh put in place
		validate();
		repaint();
	}

	// Avsluta denna applikation...
	public void menuFileExit_actionPerformed(ActionEvent event) {
		try {
			// A failure to close the database is reported but does not stop the exit; the backup
			// still runs afterwards.
			control.closeDatabase();
		} catch(Exception e) {
			Utils.showErrorDialog("Frame.menuFileExit", e);
		}
		control.backup();
		Utils.println("--- Program exit");
		// Ends the JVM with status 0 once the backup call returns.
		System.exit(0);
	}

	// Denna metoden anropas inte!
	public void viewMenuStyle_actionPerformed(ActionEvent e) {
	}

	// Visa "om dialogen"
	public void helpMenuAbout_actionPerformed(ActionEvent e) {
		// Centers the dialog over the frame using its preferred size; for example, a 1000x800
		// frame at (100,50) and a 400x300 dialog gives (1000-400)/2+100 = 400 and (800-300)/2+50 =
		// 300.
		Frame_AboutBox dlg = new Frame_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		// Being modal, show blocks until the about dialog is closed.
		dlg.setModal(true);
		dlg.show();
	}

	// Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The default handling runs first. On a closing event, the exit handler is then called
		// with a null event, which is fine because it never reads the event.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			menuFileExit_actionPerformed(null);
		}
	}

	// Set new Look&Feel and check/uncheck menu selection
	void setLookAndFeel(String style) {
		try {
			// style is a look-and-feel class name; updateComponentTreeUI then applies it to the
			// components already built, which is why the constructor calls this after jbInit.
			UIManager.setLookAndFeel(style);
			SwingUtilities.updateComponentTreeUI(this);
			// Each item is checked only when style equals its constant ignoring case, so a style
			// matching none of the three leaves all three unchecked. If setLookAndFeel throws,
			// these lines are skipped and the old check states stay.
			viewMetal.setState(style.compareToIgnoreCase(Const.METAL) == 0);
			viewWindows.setState(style.compareToIgnoreCase(Const.WINDOWS) == 0);
			viewMotif.setState(style.compareToIgnoreCase(Const.MOTIF) == 0);
		} catch(Exception e) {
			Utils.showErrorDialog("Frame.setLookAndFeel", e);
		}
	}
}
