/*
 * Shows a small dialog with a user code field, a password field and two buttons. Login looks the
 * user up by primary key through the given entity manager and compares the typed password with the
 * stored one; on a match the user is kept and handed on before the dialog closes. Cancel or
 * closing the window disposes it without setting a user, so a caller reads getUser after the
 * dialog returns to learn the outcome.
 */
package form;

import common.LoginInfo;

import entity.User;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Asks for a user code and password and checks them against the user table. On a match the user
 * is logged in (LoginInfo.setUser) and the dialog closes; a wrong pair only shows a message.
 */
public class Login extends JDialog {

    /**
     * Used both for the user lookup and passed on to LoginInfo.setUser.
     */
    private EntityManager entityManager;
    private User user;

    public Login(Frame parent, boolean modal, EntityManager entityManager) {
        super(parent, modal);
        this.entityManager = entityManager;
        initComponents();
        // Pressing Enter in either field triggers the login button.
        getRootPane().setDefaultButton(loginButton);
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * The user logged in, or null while no login has succeeded.
     */
    public User getUser() {
        return user;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        userCodeField = new JTextField();
        passwordField = new JPasswordField();
        loginButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it like Cancel, leaving user null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Login");
        setResizable(false);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("User:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2"); // NOI18N

        userCodeField.setName("userCodeField"); // NOI18N

        passwordField.setName("passwordField"); // NOI18N

        loginButton.setText("Login");
        loginButton.setName("loginButton"); // NOI18N
        loginButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loginButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels share a right-aligned column; the fields fill the rest, the user code field
        // preferring 200 pixels and growing with the dialog, and the buttons sit right-aligned
        // under the fields.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(passwordField)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(loginButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Each label shares a baseline with its field, and spare height goes below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loginButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout; since it is not resizable, that size stays.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void loginButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loginButtonActionPerformed
        // The typed code is used as the primary key; find returns null when no user has it.
        User found = entityManager.find(User.class, userCodeField.getText());
        // The null check comes first so a missing user short-circuits; the password match is exact
        // and case-sensitive against the stored text.
        if (found != null && new String(passwordField.getPassword()).equals(found.getPassword())) {
            // The field is set first so that, after dispose, a caller waiting on a modal dialog
            // finds the user through getUser.
            user = found;
            LoginInfo.setUser(user, entityManager);
            dispose();
        } else {
            // The dialog stays open with what was typed so the user can retry; user keeps its
            // earlier value.
            JOptionPane.showMessageDialog(this, "Invalid user or password.");
        }
    }//GEN-LAST:event_loginButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton loginButton;
    private JPasswordField passwordField;
    private JTextField userCodeField;
    // End of variables declaration//GEN-END:variables
}
