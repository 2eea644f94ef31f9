/*
 * Defines string constants whose values, not their field names, are the event labels, and the two
 * often differ: Log_Weight_Page holds "Weigh Me Information". As static final String literals, the
 * values are inlined into calling classes at compile time, so editing one means recompiling every
 * class that uses it.
 */
package com.Valdarel.util.flurry;

public class FlurryEvent {

	/**
	 * All main Menu  Items Flurry Events
	 */
    public static final String WeightLossSurgeryPage = "Weight Loss Surgery Information";
    public static final String Recipes_Page = "Recipes Information";
    public static final String Faq_Page = "FAQ Information";
    public static final String Contact_Us = "Contact Us Information";
    public static final String Log_Weight_Page = "Weigh Me Information";
    public static final String Share_with_friend_Page = "Share With A Friend Information";
    public static final String Log_exercise_page = "exercise log Information";
    public static final String Log_Water_page = "Water Log Information";
    public static final String FoodLog_page = "Food Log Information";
    /**
     * The leading space is part of the label, so any text compared against it must include that
     * space to match.
     */
    public static final String Calender_View_Page = " Calender Information";
    public static final String Timeline_Page = "Timeline Information";
    public static final String AboutUsPage = "About Us Information";
    public static final String MapPage = "Map Information";
    public static final String BeforeAfterPage = "Before & After Information";
    public static final String Step_chalng_info = "Step Challenge Information";
    /**
     * The label keeps the spelling Leaderbaord. Any stored or compared text using a different
     * spelling would not equal it.
     */
    public static final String Leaderboard_fitbit = "Leaderbaord Information";
    public static final String Userboard_fitbit = "User Board Information";
    /**
     * Two spaces sit between the words. The text must stay exactly so to equal the same label held
     * elsewhere.
     */
    public static final String exercise_page = "exercise  Information";
    public static final String Ask_A_Question_from_Dietitian = "Ask A Question From Dietitian Information";
    /**
     * The field says PeriOperative but the label says Pre-Op. A search by field wording will not
     * find the label text.
     */
    public static final String PeriOperativeDietPage = "Pre-Op Diet Information";
    /**
     * Ends in Browse rather than Information, as SUPPORT_GROUP_SECTION does, so matching on the
     * Information suffix skips both.
     */
    public static final String Nutrition_Tracker_Browse = "Nutrition Tracker Section Browse";
    public static final String DischargeInstructionsPage = "Discharge Instructions Information";
    public static final String Invitation_section = "Invitation Information";
    public static final String Message_section = "Message Information";
    /**
     * Spaces surround the hyphen here, unlike Pre-Op in PeriOperativeDietPage, so a text search
     * for one form misses the other.
     */
    public static final String ViewPeriOperativeDiet = "Pre - Op Diet Detail Information";
    public static final String Vitamins_SupplementsPage= "Vitamins & Supplements Information";
    public static final String View_profile_page="Our Team Profile Information";
    public static final String SUPPORT_GROUP_SECTION="Support Group Section Browse";
    public static final String Appointment_Requests="Appointment Requests";
    public static final String Contact_Us_Ask_me_question="Ask A Question Information";
    public static final String PLEASE_CONATCT_ME="Please Contact Me Information";
    
    /**
     * Detail-view labels, most paired with a page label above. ViewDischargeInstructions pairs
     * with DischargeInstructionsPage yet reads Discharge Paperwork.
     */
    public static final String View_Vitamins_Supplements="Vitamins & Supplements Detail Information";
    public static final String ViewBeforeAfter="Before And After Detail Information";
    public static final String ViewDischargeInstructions="Discharge Paperwork Detail Information";
    public static final String ViewWeightLossSurgery="Weight Loss Surgery Detail Information";
    public static final String View_Recipes="Recipes Detail Information";
    public static final String View_Ask_A_Dietitian="Ask A Dietitian Information";
    public static final String View_Faq="FAQ Detail Information";
    public static final String View_Our_Team="Our Team Information";
    public static final String ViewMyJourney="My Journey Information";
    public static final String CONSIDERING_SURGERY_INFO="Considering Surgery Information";
    
    public static final String REQUEST_Appointment_Submit="Request Appointment Submit Information";
    
    public static final String Weigh_me_chart_information="Weigh Me Chart Information";
    public static final String Weigh_me_Graph_information="Weigh Me Graph Information";
    public static final String Click_Tick_Water_page="Add Water Information";
    
    /**
     * Also starts with a space, which belongs to the label and must be kept for exact matches.
     */
    public static final String make_entry_exercise_page=" Add Entry in exercise Information";
  
    public static final String Click_Yes_to_Event="Click Yes Event Information";
   
    /**
     * Like Appointment_Requests, this value has no Information suffix.
     */
    public static final String RSVP_TO_SEMINARS="RSVP To Seminars" ;
    public static final String Which_procedure="Which Procedure Information";
    public static final String ONLINE_SEMINAR_INFO="Online Seminar Information";
    public static final String REGISTER_FOR_SEMINAR="Register For A Seminar Information";
	public static final String Timeline_Add_Picture="Timeline Add Picture Information";
	
	public static final String Where_are_you_in_your_journey_Update_in_Timeline ="Where are you in your journey Update in Timeline Information";
}
