/*
 * Holds fixed values shared by the activities: two privacy policy texts as HTML markup, and the
 * default price of one kilowatt-hour.
 */
package com.renrabex.wattcalc;

public class Constants {

    /**
     * English policy written as HTML tags, meant to be turned into styled text with
     * HtmlCompat.fromHtml in the way displayPolicyAlert handles the French copy.
     */
    static public final String policy_en = "This privacy policy describes what information this application collects from you, and what we do with it.<br/>" +
            "<p><b>Information collection</b><br/>" +
            "No personal information is collected when using this app.</p>"+
            "<p><b>Contact</b><br/>" +
            "For any question regarding this privacy policy, do not hesitate to contact our company by mail or e-mail:<br/><br/>" +
            "EXAMPLEAPPS<br/>" +
            "10 rue Exemple<br/>" +
            "00000 Exampleville<br/>" +
            "contact@company.example<br/>"+
            "</p>" +
            "<p><i>Last updated: 1st April 2023</i></p>";

    /**
     * French copy of the same policy; this is the text SettingsActivity.displayPolicyAlert shows.
     */
    static public final String policy_fr = "Cette page explique la politique de confidentialité de cette application et le traitement que nous en faisons.<br/>" +
            "<p><b>Récolte d'information</b><br/>" +
            "Aucune information personnelle n'est recoltée lors de l'utilisation de cette application.</p>"+
            "<p><b>Contact</b><br/>" +
            "Si vous avez des questions à ce sujet vous pouvez contacter notre entreprise par courrier ou par email :<br/><br/>" +
            "EXAMPLEAPPS<br/>" +
            "10, rue Exemple<br/>" +
            "00000 Exampleville<br/>" +
            "contact@company.example<br/>"+
            "</p>" +
            "<p><i>Dernière mise à jour : 1 Avril 2023</i></p>";

    /**
     * Default price of one kWh, used whenever no price has been saved under PRICE_KILOWATT and
     * written back by the Settings reset; the activities show it with three decimals and a euro
     * sign.
     */
    public final static float price1kwh = 0.174f;
}
