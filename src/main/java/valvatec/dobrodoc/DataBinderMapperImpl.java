/*
 * Turns an Android layout resource id and the root view inflated from it into the matching
 * ViewDataBinding object for this module's layouts. A static SparseIntArray first maps each
 * R.layout id to a dense internal number from 1 to 174. getDataBinder reads that number and
 * requires the root view to carry a tag. It then hands off to one of four group methods, chosen by
 * dividing (number - 1) by 50. Each group method compares the tag with the one string expected for
 * that layout, then builds the binding or throws. Layouts this mapper does not hold yield null,
 * and collectDependencies names two further mappers for other modules.
 */
package valvatec.dobrodoc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountFragmentBinding;
import unnamed.ActivityHomeBinding;
import unnamed.AssayActivityBinding;
import unnamed.AssayClinicAddressFragmentBinding;
import unnamed.AssayConfirmationFragmentBinding;
import unnamed.FragmentAddressBinding;
import unnamed.FragmentAssayInfoBinding;
import unnamed.AssaySelectionBinding;
import unnamed.ResultStatusBinding;
import unnamed.FragmentAssayTakeBinding;
import unnamed.AddressFragmentBinding;
import unnamed.AudioTrackViewBinding;
import valvatec.dobrodoc.databinding.BottomAddressDialogBinding;
import unnamed.BottomAddressSelectDialogBinding;
import unnamed.BottomCalendarAlertDialogBinding;
import unnamed.BottomFishkaDialogBinding;
import unnamed.BottomFishkaRegisterDialogBinding;
import unnamed.BottomFishkaSmsDialogBinding;
import unnamed.BottomNumberPickerDialogBinding;
import unnamed.BottomTextDialogBinding;
import unnamed.VideoCallBinding;
import unnamed.CancelConsultationBinding;
import unnamed.ChatActivityBinding;
import unnamed.ChatDateItemBinding;
import unnamed.ChatIncomingImageBinding;
import unnamed.ChatIncomingTextItemBinding;
import unnamed.ChatIncomingVideoBinding;
import unnamed.ChatIncomingFileBinding;
import unnamed.ChatOutgoingFileBinding;
import unnamed.ChatOutgoingImageBinding;
import unnamed.ChatOutgoingTextItemBinding;
import unnamed.ChatOutgoingVideoBinding;
import unnamed.FragmentChatPreviewBinding;
import unnamed.ChatQuestionItemBinding;
import unnamed.AddressSearchBinding;
import unnamed.ClinicFragmentBinding;
import unnamed.ClinicItemBinding2;
import unnamed.FragmentClinicSelectBinding;
import unnamed.CodeInputFragmentBinding;
import valvatec.dobrodoc.databinding.CollapsedAudioCallViewBinding;
import unnamed.CollapsedChatViewBinding;
import unnamed.ConfirmBinding;
import unnamed.ConsultationHistoryActivityBinding;
import valvatec.dobrodoc.databinding.ConsultationStatusViewBinding;
import unnamed.BookingSuccessBinding;
import unnamed.ConsultationTypeBinding;
import unnamed.DialogBottomGalleryBinding;
import unnamed.MedCardBinding2;
import unnamed.DoctorActivityBinding;
import unnamed.DoctorFragmentBinding;
import valvatec.dobrodoc.databinding.DoctorInfoActivityBinding;
import unnamed.DoctorItemBinding2;
import unnamed.DoctorItemHorizontalBinding;
import unnamed.DoctorSelectBinding;
import unnamed.DoctorSelectFragmentBinding;
import valvatec.dobrodoc.databinding.DoctorsListActivityBinding;
import valvatec.dobrodoc.databinding.ExpandableSpecialtyBinding;
import unnamed.ExtraTextItemBinding;
import unnamed.FishkaActivityBinding;
import unnamed.FishkaRegistrationActivityBinding;
import unnamed.FishkaRegistrationActivitySmallBinding;
import unnamed.FragmentImageViewerBinding;
import unnamed.PhotoCardBinding;
import unnamed.HomeAddressFragmentBinding;
import unnamed.HostDialogBinding;
import unnamed.ItemAddAddressBinding;
import unnamed.AddDoctorItemBinding;
import unnamed.ItemAddressBinding;
import unnamed.ItemAddressSelectBinding;
import unnamed.ItemAnalysisHistoryBinding;
import unnamed.ItemAssayBinding;
import unnamed.ItemAssayInfoBinding;
import unnamed.ItemAssayPreviewBinding;
import unnamed.ItemAssaySelectionBinding;
import unnamed.HeaderBinding;
import unnamed.AssayCardBinding;
import unnamed.ItemAudioIncomingBinding;
import unnamed.ItemAudioOutgoingBinding;
import unnamed.ItemButtonBinding;
import unnamed.ItemChatPreviewBinding;
import unnamed.ItemChatPreviewRecyclerBinding;
import unnamed.ItemCityBinding;
import valvatec.dobrodoc.databinding.ItemClinicAddressBinding;
import valvatec.dobrodoc.databinding.ItemClosestTimeBinding;
import unnamed.ItemConfirmDoctorBinding;
import unnamed.ItemConsultationCompleteBinding;
import unnamed.ItemConsultationPriceBinding;
import unnamed.ItemConsultationTypeBinding;
import unnamed.ItemCreateCardBinding;
import unnamed.ItemCustomButtonBinding;
import unnamed.ItemCustomHintBinding;
import unnamed.ItemCustomHintAddressBinding;
import unnamed.ItemCustomHintExpandedBinding;
import unnamed.HintTextBinding;
import unnamed.ItemDateTitleBinding;
import unnamed.ItemDisturbTextBinding;
import unnamed.ItemDoctorBinding;
import unnamed.ItemDoctorInfoBinding;
import unnamed.ItemDoctorSelectBinding;
import unnamed.ItemDoctorSelectionBinding;
import unnamed.SpecialityBinding;
import unnamed.ItemDrugsHolderBinding;
import unnamed.ItemDrugsSelectionBinding;
import unnamed.ItemDrugsSelectionHeaderBinding;
import unnamed.ItemDrugsStringBinding;
import unnamed.ItemDrugsStringHolderBinding;
import unnamed.FilterItemBinding;
import unnamed.ItemFishkaBannerBinding;
import unnamed.ItemFishkaDialogPointsBinding;
import unnamed.ItemFishkaPartnersBinding;
import unnamed.ItemFishkaPointsBinding;
import unnamed.ItemFishkaReceiptBinding;
import unnamed.PersonFormBinding;
import unnamed.ItemGallerySmallBinding;
import unnamed.ItemHistoryTextBinding;
import unnamed.HorizontalListBinding;
import unnamed.MedCardBinding3;
import unnamed.MedCardFormBinding;
import unnamed.ItemMedCardSelectorBinding;
import unnamed.ItemMyAssayBinding;
import valvatec.dobrodoc.databinding.ItemMyMedCardAssayBinding;
import valvatec.dobrodoc.databinding.ItemMyMedCardBinding;
import unnamed.PersonalDetailsBinding;
import valvatec.dobrodoc.databinding.ItemMyMedCardHistoryBinding;
import unnamed.ItemNewSubscriptionBinding;
import unnamed.ItemNotificationChatBinding;
import valvatec.dobrodoc.databinding.ItemOnBoardingBinding;
import unnamed.DoctorItemBinding;
import unnamed.ItemProgressFooterBinding;
import unnamed.ItemPromoCodeBinding;
import unnamed.ItemQuestionBinding;
import unnamed.ItemSelectClinicAddressBinding;
import unnamed.ItemSelectClinicBinding;
import unnamed.ItemSelectableDialogBinding;
import unnamed.ItemSelectableDialogHintHelperBinding;
import unnamed.ItemSelectableTextBinding;
import unnamed.ItemSubscriptionsBinding;
import unnamed.SupportChatBinding;
import valvatec.dobrodoc.databinding.ItemTimeSelectBinding;
import unnamed.ItemTitleBinding;
import unnamed.TitleBinding2;
import unnamed.LayoutConsultationTypeBinding;
import unnamed.MedCardActivityBinding;
import unnamed.MedCardBinding;
import unnamed.MyCardTabSelectorBinding;
import unnamed.MyMedCardActivityBinding;
import unnamed.NotificationsBinding;
import unnamed.OnBoardingActivityBinding;
import valvatec.dobrodoc.databinding.OnBoardingFragmentBinding;
import unnamed.PasswordActivityBinding;
import unnamed.PasswordButtonsBinding;
import unnamed.FragmentPasswordBinding;
import unnamed.PasswordTypeFragmentBinding;
import unnamed.PaymentActivityBinding;
import unnamed.PersonalDoctorActivityBinding;
import unnamed.PhoneInputFragmentBinding;
import unnamed.PromoCodeActivityBinding;
import unnamed.QuestionsActivityBinding;
import unnamed.RateConsultationDialogBinding;
import unnamed.ReceiptDialogBinding;
import unnamed.RegistrationActivityBinding;
import unnamed.SearchTroublesBinding;
import unnamed.SelectMedCardActivityBinding;
import unnamed.SimpleInfoActivityBinding;
import unnamed.SimpleSuccessActivityBinding;
import unnamed.SimpleTextItemBinding;
import unnamed.SplashActivityBinding;
import unnamed.ActivitySubscriptionDescriptionBinding;
import unnamed.SubscriptionsActivityBinding;
import unnamed.TextItemBinding;
import unnamed.TextWithArrowBinding;
import unnamed.TimeSelectFragmentBinding;
import unnamed.TitleWithBackArrowBinding;
import unnamed.VoiceRecordViewBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * The class keeps no instance state; every lookup goes through the static table and the switch
 * statements. Adding a layout takes three matching edits: a new LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, and a case in the group method that (constant - 1) / 50 selects.
 * Without the put, the layout stays unknown and getDataBinder returns null. Without the case, the
 * group method falls through to its own null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads 0 as "not mapped here". Number 1 goes to createBindingsGroupOne, since
   * (1 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACCOUNTFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ASSAYACTIVITY = 3;

  private static final int LAYOUT_ASSAYCLINICADDRESSFRAGMENT = 4;

  private static final int LAYOUT_ASSAYCONFIRMATIONFRAGMENT = 5;

  private static final int LAYOUT_ASSAYHOMEADDRESSFRAGMENT = 6;

  private static final int LAYOUT_ASSAYINFOFRAGMENT = 7;

  private static final int LAYOUT_ASSAYSELECTIONFRAGMENT = 8;

  private static final int LAYOUT_ASSAYSUCCESSFRAGMENT = 9;

  private static final int LAYOUT_ASSAYTAKEFRAGMENT = 10;

  private static final int LAYOUT_ATHOMEBOOKINGADDRESSFRAGMENT = 11;

  private static final int LAYOUT_AUDIOTRACKVIEW = 12;

  private static final int LAYOUT_BOTTOMADDRESSDIALOG = 13;

  private static final int LAYOUT_BOTTOMADDRESSSELECTDIALOG = 14;

  private static final int LAYOUT_BOTTOMCALENDARALERTDIALOG = 15;

  private static final int LAYOUT_BOTTOMFISHKADIALOG = 16;

  private static final int LAYOUT_BOTTOMFISHKAREGISTERDIALOG = 17;

  private static final int LAYOUT_BOTTOMFISHKASMSDIALOG = 18;

  private static final int LAYOUT_BOTTOMNUMBERPICKERDIALOG = 19;

  private static final int LAYOUT_BOTTOMTEXTDIALOG = 20;

  private static final int LAYOUT_CALLINGACTIVITY = 21;

  private static final int LAYOUT_CANCELCONSULTATIONDIALOG = 22;

  private static final int LAYOUT_CHATACTIVITY = 23;

  private static final int LAYOUT_CHATDATEITEM = 24;

  private static final int LAYOUT_CHATINCOMINGIMAGE = 25;

  private static final int LAYOUT_CHATINCOMINGTEXTITEM = 26;

  private static final int LAYOUT_CHATINCOMINGVIDEO = 27;

  private static final int LAYOUT_CHATINFOMINGFILE = 28;

  private static final int LAYOUT_CHATOUTGOINGFILE = 29;

  private static final int LAYOUT_CHATOUTGOINGIMAGE = 30;

  private static final int LAYOUT_CHATOUTGOINGTEXTITEM = 31;

  private static final int LAYOUT_CHATOUTGOINGVIDEO = 32;

  private static final int LAYOUT_CHATPREVIEWFRAGMENT = 33;

  private static final int LAYOUT_CHATQUESTIONITEM = 34;

  private static final int LAYOUT_CLINICADDRESSFRAGMENT = 35;

  private static final int LAYOUT_CLINICFRAGMENT = 36;

  private static final int LAYOUT_CLINICHORIZONTALITEM = 37;

  private static final int LAYOUT_CLINICSELECTFRAGMENT = 38;

  private static final int LAYOUT_CODEINPUTFRAGMENT = 39;

  private static final int LAYOUT_COLLAPSEDAUDIOCALLVIEW = 40;

  private static final int LAYOUT_COLLAPSEDCHATVIEW = 41;

  private static final int LAYOUT_CONFIRMFRAGMENT = 42;

  private static final int LAYOUT_CONSULTATIONHISTORYACTIVITY = 43;

  private static final int LAYOUT_CONSULTATIONSTATUSVIEW = 44;

  private static final int LAYOUT_CONSULTATIONSUCCESSFRAGMENT = 45;

  private static final int LAYOUT_CONSULTATIONTYPEFRAGMENT = 46;

  private static final int LAYOUT_DIALOGBOTTOMGALLERY = 47;

  private static final int LAYOUT_DIALOGMEDCARD = 48;

  private static final int LAYOUT_DOCTORACTIVITY = 49;

  /**
   * 50 is the last number in group one: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so
   * doctor_fragment still goes to createBindingsGroupOne.
   */
  private static final int LAYOUT_DOCTORFRAGMENT = 50;

  /**
   * 51 opens group two: (51 - 1) / 50 = 1, so doctor_info_activity and the 49 constants after it
   * are served by createBindingsGroupTwo.
   */
  private static final int LAYOUT_DOCTORINFOACTIVITY = 51;

  private static final int LAYOUT_DOCTORITEM = 52;

  private static final int LAYOUT_DOCTORITEMHORIZONTAL = 53;

  private static final int LAYOUT_DOCTORLISTSELECTFRAGMENT = 54;

  private static final int LAYOUT_DOCTORSELECTFRAGMENT = 55;

  private static final int LAYOUT_DOCTORSLISTACTIVITY = 56;

  private static final int LAYOUT_EXPANDABLESPECIALTYVIEW = 57;

  private static final int LAYOUT_EXTRATEXTITEM = 58;

  private static final int LAYOUT_FISHKAACTIVITY = 59;

  private static final int LAYOUT_FISHKAREGISTRATIONACTIVITY = 60;

  private static final int LAYOUT_FISHKAREGISTRATIONACTIVITYSMALL = 61;

  private static final int LAYOUT_FRAGMENTIMAGEVIEWER = 62;

  private static final int LAYOUT_FULLSCREENACTIVITY = 63;

  private static final int LAYOUT_HOMEADDRESSFRAGMENT = 64;

  private static final int LAYOUT_HOSTDIALOG = 65;

  private static final int LAYOUT_ITEMADDADDRESS = 66;

  private static final int LAYOUT_ITEMADDPERSONALDOCTOR = 67;

  private static final int LAYOUT_ITEMADDRESS = 68;

  private static final int LAYOUT_ITEMADDRESSSELECT = 69;

  private static final int LAYOUT_ITEMANALYSISHISTORY = 70;

  private static final int LAYOUT_ITEMASSAY = 71;

  private static final int LAYOUT_ITEMASSAYINFO = 72;

  private static final int LAYOUT_ITEMASSAYPREVIEW = 73;

  private static final int LAYOUT_ITEMASSAYSELECTION = 74;

  private static final int LAYOUT_ITEMASSAYSELECTIONHEADER = 75;

  private static final int LAYOUT_ITEMASSAYSUMMARY = 76;

  private static final int LAYOUT_ITEMAUDIOINCOMING = 77;

  private static final int LAYOUT_ITEMAUDIOOUTGOING = 78;

  private static final int LAYOUT_ITEMBUTTON = 79;

  private static final int LAYOUT_ITEMCHATPREVIEW = 80;

  private static final int LAYOUT_ITEMCHATPREVIEWRECYCLER = 81;

  private static final int LAYOUT_ITEMCITY = 82;

  private static final int LAYOUT_ITEMCLINICADDRESS = 83;

  private static final int LAYOUT_ITEMCLOSESTTIME = 84;

  private static final int LAYOUT_ITEMCONFIRMDOCTOR = 85;

  private static final int LAYOUT_ITEMCONSULTATIONCOMPLETE = 86;

  private static final int LAYOUT_ITEMCONSULTATIONPRICE = 87;

  private static final int LAYOUT_ITEMCONSULTATIONTYPE = 88;

  private static final int LAYOUT_ITEMCREATECARD = 89;

  private static final int LAYOUT_ITEMCUSTOMBUTTON = 90;

  private static final int LAYOUT_ITEMCUSTOMHINT = 91;

  private static final int LAYOUT_ITEMCUSTOMHINTADDRESS = 92;

  private static final int LAYOUT_ITEMCUSTOMHINTEXPANDED = 93;

  private static final int LAYOUT_ITEMCUSTOMHINTTEXT = 94;

  private static final int LAYOUT_ITEMDATETITLE = 95;

  private static final int LAYOUT_ITEMDISTURBTEXT = 96;

  private static final int LAYOUT_ITEMDOCTOR = 97;

  private static final int LAYOUT_ITEMDOCTORINFO = 98;

  private static final int LAYOUT_ITEMDOCTORSELECT = 99;

  /**
   * 100 is the last number in group two, since (100 - 1) / 50 = 99 / 50 = 1.
   */
  private static final int LAYOUT_ITEMDOCTORSELECTION = 100;

  /**
   * 101 opens group three: (101 - 1) / 50 = 2, so item_doctors_grid and the 49 constants after it
   * are served by createBindingsGroupThree.
   */
  private static final int LAYOUT_ITEMDOCTORSGRID = 101;

  private static final int LAYOUT_ITEMDRUGSHOLDER = 102;

  private static final int LAYOUT_ITEMDRUGSSELECTION = 103;

  private static final int LAYOUT_ITEMDRUGSSELECTIONHEADER = 104;

  private static final int LAYOUT_ITEMDRUGSSTRING = 105;

  private static final int LAYOUT_ITEMDRUGSSTRINGHOLDER = 106;

  private static final int LAYOUT_ITEMFILTER = 107;

  private static final int LAYOUT_ITEMFISHKABANNER = 108;

  private static final int LAYOUT_ITEMFISHKADIALOGPOINTS = 109;

  private static final int LAYOUT_ITEMFISHKAPARTNERS = 110;

  private static final int LAYOUT_ITEMFISHKAPOINTS = 111;

  private static final int LAYOUT_ITEMFISHKARECEIPT = 112;

  private static final int LAYOUT_ITEMFISHKAREGISTRATION = 113;

  private static final int LAYOUT_ITEMGALLERYSMALL = 114;

  private static final int LAYOUT_ITEMHISTORYTEXT = 115;

  private static final int LAYOUT_ITEMHORISONTALRECYCLER = 116;

  private static final int LAYOUT_ITEMMEDCARD = 117;

  private static final int LAYOUT_ITEMMEDCARDFULL = 118;

  private static final int LAYOUT_ITEMMEDCARDSELECTOR = 119;

  private static final int LAYOUT_ITEMMYASSAY = 120;

  private static final int LAYOUT_ITEMMYMEDCARD = 121;

  private static final int LAYOUT_ITEMMYMEDCARDASSAY = 122;

  private static final int LAYOUT_ITEMMYMEDCARDFULL = 123;

  private static final int LAYOUT_ITEMMYMEDCARDHISTORY = 124;

  private static final int LAYOUT_ITEMNEWSUBSCRIPTION = 125;

  private static final int LAYOUT_ITEMNOTIFICATIONCHAT = 126;

  private static final int LAYOUT_ITEMONBOARDINGFISHKA = 127;

  private static final int LAYOUT_ITEMPERSONALDOCTOR = 128;

  private static final int LAYOUT_ITEMPROGRESSFOOTER = 129;

  private static final int LAYOUT_ITEMPROMOCODE = 130;

  private static final int LAYOUT_ITEMQUESTION = 131;

  private static final int LAYOUT_ITEMSELECTCLINIC = 132;

  private static final int LAYOUT_ITEMSELECTCLINICADDRESS = 133;

  private static final int LAYOUT_ITEMSELECTABLEDIALOG = 134;

  private static final int LAYOUT_ITEMSELECTABLEDIALOGHINTHELPER = 135;

  private static final int LAYOUT_ITEMSELECTABLETEXT = 136;

  private static final int LAYOUT_ITEMSUBSCRIPTIONS = 137;

  private static final int LAYOUT_ITEMSUPPORTHOLDER = 138;

  private static final int LAYOUT_ITEMTIMESELECT = 139;

  private static final int LAYOUT_ITEMTITLE = 140;

  private static final int LAYOUT_ITEMTITLECLINIC = 141;

  private static final int LAYOUT_LAYOUTCONSULTATIONTYPE = 142;

  private static final int LAYOUT_MEDCARDACTIVITY = 143;

  private static final int LAYOUT_MEDCARDFRAGMENT = 144;

  private static final int LAYOUT_MYCARDTABSELECTOR = 145;

  private static final int LAYOUT_MYMEDCARDACTIVITY = 146;

  private static final int LAYOUT_NOTIFICATIONSFRAGMENT = 147;

  private static final int LAYOUT_ONBOARDINGACTIVITY = 148;

  private static final int LAYOUT_ONBOARDINGFRAGMENT = 149;

  /**
   * 150 is the last number in group three, since (150 - 1) / 50 = 149 / 50 = 2.
   */
  private static final int LAYOUT_PASSWORDACTIVITY = 150;

  /**
   * 151 opens group four: (151 - 1) / 50 = 3, so createBindingsGroupFour serves this constant and
   * the 23 after it, 24 in all.
   */
  private static final int LAYOUT_PASSWORDBUTTONS = 151;

  private static final int LAYOUT_PASSWORDFRAGMENT = 152;

  private static final int LAYOUT_PASSWORDTYPEFRAGMENT = 153;

  private static final int LAYOUT_PAYMENTACTIVITY = 154;

  private static final int LAYOUT_PERSONALDOCTORACTIVITY = 155;

  private static final int LAYOUT_PHONEINPUTFRAGMENT = 156;

  private static final int LAYOUT_PROMOCODEACTIVITY = 157;

  private static final int LAYOUT_QUESTIONSACTIVITY = 158;

  private static final int LAYOUT_RATECONSULTATIONDIALOG = 159;

  private static final int LAYOUT_RECEIPTDIALOG = 160;

  private static final int LAYOUT_REGISTRATIONACTIVITY = 161;

  private static final int LAYOUT_SEARCHTROUBLESACTIVITY = 162;

  private static final int LAYOUT_SELECTMEDCARDACTIVITY = 163;

  private static final int LAYOUT_SIMPLEINFOACTIVITY = 164;

  private static final int LAYOUT_SIMPLESUCCESSACTIVITY = 165;

  private static final int LAYOUT_SIMPLETEXTITEM = 166;

  private static final int LAYOUT_SPLASHACTIVITY = 167;

  private static final int LAYOUT_SUBSCRIPTIONDESCRIPTIONACTIVITY = 168;

  private static final int LAYOUT_SUBSCRIPTIONSACTIVITY = 169;

  private static final int LAYOUT_TEXTITEM = 170;

  private static final int LAYOUT_TEXTWITHARROW = 171;

  private static final int LAYOUT_TIMESELECTFRAGMENT = 172;

  private static final int LAYOUT_TITLEWITHBACKARROW = 173;

  /**
   * 174 is the highest number, and (174 - 1) / 50 = 3 keeps it in group four. Numbers up to 200
   * would still land in group four. A constant of 201 or more gives 4 or more, which the switch in
   * getDataBinder has no case for, so that layout would return null until another group method and
   * case exist.
   */
  private static final int LAYOUT_VOICERECORDLAYOUT = 174;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The argument 174 is
   * only an initial capacity, equal to the number of puts in the static block, so the array does
   * not need to grow while it is filled. Further puts would still be stored. The field is public
   * and the array is mutable, so a put made anywhere changes which layouts getDataBinder
   * recognizes.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(174);

  static {
    // This block runs once, when the class is initialized, so the table is full before any
    // getDataBinder call can read it. The puts follow the alphabetical order of the layout names,
    // the same order as the constants, so the n-th put stores n. Every layout name appears once.
    // Two puts under the same resource id would leave only the later number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_fragment, LAYOUT_ACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_activity, LAYOUT_ASSAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_clinic_address_fragment, LAYOUT_ASSAYCLINICADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_confirmation_fragment, LAYOUT_ASSAYCONFIRMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_home_address_fragment, LAYOUT_ASSAYHOMEADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_info_fragment, LAYOUT_ASSAYINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_selection_fragment, LAYOUT_ASSAYSELECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_success_fragment, LAYOUT_ASSAYSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assay_take_fragment, LAYOUT_ASSAYTAKEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.at_home_booking_address_fragment, LAYOUT_ATHOMEBOOKINGADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_track_view, LAYOUT_AUDIOTRACKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_address_dialog, LAYOUT_BOTTOMADDRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_address_select_dialog, LAYOUT_BOTTOMADDRESSSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_calendar_alert_dialog, LAYOUT_BOTTOMCALENDARALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_fishka_dialog, LAYOUT_BOTTOMFISHKADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_fishka_register_dialog, LAYOUT_BOTTOMFISHKAREGISTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_fishka_sms_dialog, LAYOUT_BOTTOMFISHKASMSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_number_picker_dialog, LAYOUT_BOTTOMNUMBERPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_text_dialog, LAYOUT_BOTTOMTEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calling_activity, LAYOUT_CALLINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancel_consultation_dialog, LAYOUT_CANCELCONSULTATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_activity, LAYOUT_CHATACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_date_item, LAYOUT_CHATDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_incoming_image, LAYOUT_CHATINCOMINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_incoming_text_item, LAYOUT_CHATINCOMINGTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_incoming_video, LAYOUT_CHATINCOMINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_infoming_file, LAYOUT_CHATINFOMINGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_outgoing_file, LAYOUT_CHATOUTGOINGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_outgoing_image, LAYOUT_CHATOUTGOINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_outgoing_text_item, LAYOUT_CHATOUTGOINGTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_outgoing_video, LAYOUT_CHATOUTGOINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_preview_fragment, LAYOUT_CHATPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_question_item, LAYOUT_CHATQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clinic_address_fragment, LAYOUT_CLINICADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clinic_fragment, LAYOUT_CLINICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clinic_horizontal_item, LAYOUT_CLINICHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clinic_select_fragment, LAYOUT_CLINICSELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_input_fragment, LAYOUT_CODEINPUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collapsed_audio_call_view, LAYOUT_COLLAPSEDAUDIOCALLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collapsed_chat_view, LAYOUT_COLLAPSEDCHATVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_fragment, LAYOUT_CONFIRMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consultation_history_activity, LAYOUT_CONSULTATIONHISTORYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consultation_status_view, LAYOUT_CONSULTATIONSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consultation_success_fragment, LAYOUT_CONSULTATIONSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consultation_type_fragment, LAYOUT_CONSULTATIONTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_gallery, LAYOUT_DIALOGBOTTOMGALLERY);
    // dialog_medcard maps to 48, which falls in group one ((48 - 1) / 50 = 0). There it builds
    // MedCardBinding2, not a class named after the layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_medcard, LAYOUT_DIALOGMEDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_activity, LAYOUT_DOCTORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_fragment, LAYOUT_DOCTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_info_activity, LAYOUT_DOCTORINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_item, LAYOUT_DOCTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_item_horizontal, LAYOUT_DOCTORITEMHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_list_select_fragment, LAYOUT_DOCTORLISTSELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctor_select_fragment, LAYOUT_DOCTORSELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctors_list_activity, LAYOUT_DOCTORSLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_specialty_view, LAYOUT_EXPANDABLESPECIALTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.extra_text_item, LAYOUT_EXTRATEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fishka_activity, LAYOUT_FISHKAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fishka_registration_activity, LAYOUT_FISHKAREGISTRATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fishka_registration_activity_small, LAYOUT_FISHKAREGISTRATIONACTIVITYSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_viewer, LAYOUT_FRAGMENTIMAGEVIEWER);
    // full_screen_activity maps to 63, which falls in group two ((63 - 1) / 50 = 1). There the
    // case builds PhotoCardBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_activity, LAYOUT_FULLSCREENACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_address_fragment, LAYOUT_HOMEADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.host_dialog, LAYOUT_HOSTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_address, LAYOUT_ITEMADDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_personal_doctor, LAYOUT_ITEMADDPERSONALDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_select, LAYOUT_ITEMADDRESSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_analysis_history, LAYOUT_ITEMANALYSISHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assay, LAYOUT_ITEMASSAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assay_info, LAYOUT_ITEMASSAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assay_preview, LAYOUT_ITEMASSAYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assay_selection, LAYOUT_ITEMASSAYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assay_selection_header, LAYOUT_ITEMASSAYSELECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assay_summary, LAYOUT_ITEMASSAYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_incoming, LAYOUT_ITEMAUDIOINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_outgoing, LAYOUT_ITEMAUDIOOUTGOING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_preview, LAYOUT_ITEMCHATPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_preview_recycler, LAYOUT_ITEMCHATPREVIEWRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city, LAYOUT_ITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clinic_address, LAYOUT_ITEMCLINICADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_closest_time, LAYOUT_ITEMCLOSESTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_confirm_doctor, LAYOUT_ITEMCONFIRMDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consultation_complete, LAYOUT_ITEMCONSULTATIONCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consultation_price, LAYOUT_ITEMCONSULTATIONPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consultation_type, LAYOUT_ITEMCONSULTATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_card, LAYOUT_ITEMCREATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_button, LAYOUT_ITEMCUSTOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_hint, LAYOUT_ITEMCUSTOMHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_hint_address, LAYOUT_ITEMCUSTOMHINTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_hint_expanded, LAYOUT_ITEMCUSTOMHINTEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_hint_text, LAYOUT_ITEMCUSTOMHINTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_title, LAYOUT_ITEMDATETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_disturb_text, LAYOUT_ITEMDISTURBTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctor, LAYOUT_ITEMDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctor_info, LAYOUT_ITEMDOCTORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctor_select, LAYOUT_ITEMDOCTORSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctor_selection, LAYOUT_ITEMDOCTORSELECTION);
    // item_doctors_grid maps to 101, the first number in group three. Its case builds
    // SpecialityBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctors_grid, LAYOUT_ITEMDOCTORSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drugs_holder, LAYOUT_ITEMDRUGSHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drugs_selection, LAYOUT_ITEMDRUGSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drugs_selection_header, LAYOUT_ITEMDRUGSSELECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drugs_string, LAYOUT_ITEMDRUGSSTRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drugs_string_holder, LAYOUT_ITEMDRUGSSTRINGHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter, LAYOUT_ITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fishka_banner, LAYOUT_ITEMFISHKABANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fishka_dialog_points, LAYOUT_ITEMFISHKADIALOGPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fishka_partners, LAYOUT_ITEMFISHKAPARTNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fishka_points, LAYOUT_ITEMFISHKAPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fishka_receipt, LAYOUT_ITEMFISHKARECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fishka_registration, LAYOUT_ITEMFISHKAREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_small, LAYOUT_ITEMGALLERYSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_text, LAYOUT_ITEMHISTORYTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horisontal_recycler, LAYOUT_ITEMHORISONTALRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_med_card, LAYOUT_ITEMMEDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_med_card_full, LAYOUT_ITEMMEDCARDFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_med_card_selector, LAYOUT_ITEMMEDCARDSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_assay, LAYOUT_ITEMMYASSAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_med_card, LAYOUT_ITEMMYMEDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_med_card_assay, LAYOUT_ITEMMYMEDCARDASSAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_med_card_full, LAYOUT_ITEMMYMEDCARDFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_med_card_history, LAYOUT_ITEMMYMEDCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_subscription, LAYOUT_ITEMNEWSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_chat, LAYOUT_ITEMNOTIFICATIONCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_on_boarding_fishka, LAYOUT_ITEMONBOARDINGFISHKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_doctor, LAYOUT_ITEMPERSONALDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress_footer, LAYOUT_ITEMPROGRESSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_code, LAYOUT_ITEMPROMOCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question, LAYOUT_ITEMQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_clinic, LAYOUT_ITEMSELECTCLINIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_clinic_address, LAYOUT_ITEMSELECTCLINICADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable_dialog, LAYOUT_ITEMSELECTABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable_dialog_hint_helper, LAYOUT_ITEMSELECTABLEDIALOGHINTHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable_text, LAYOUT_ITEMSELECTABLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subscriptions, LAYOUT_ITEMSUBSCRIPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_support_holder, LAYOUT_ITEMSUPPORTHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_select, LAYOUT_ITEMTIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title, LAYOUT_ITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_clinic, LAYOUT_ITEMTITLECLINIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consultation_type, LAYOUT_LAYOUTCONSULTATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.med_card_activity, LAYOUT_MEDCARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.med_card_fragment, LAYOUT_MEDCARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_card_tab_selector, LAYOUT_MYCARDTABSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_med_card_activity, LAYOUT_MYMEDCARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_fragment, LAYOUT_NOTIFICATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_boarding_activity, LAYOUT_ONBOARDINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_boarding_fragment, LAYOUT_ONBOARDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_activity, LAYOUT_PASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_buttons, LAYOUT_PASSWORDBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_fragment, LAYOUT_PASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_type_fragment, LAYOUT_PASSWORDTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_activity, LAYOUT_PAYMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_doctor_activity, LAYOUT_PERSONALDOCTORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_input_fragment, LAYOUT_PHONEINPUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_code_activity, LAYOUT_PROMOCODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.questions_activity, LAYOUT_QUESTIONSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rate_consultation_dialog, LAYOUT_RATECONSULTATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receipt_dialog, LAYOUT_RECEIPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_activity, LAYOUT_REGISTRATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_troubles_activity, LAYOUT_SEARCHTROUBLESACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_med_card_activity, LAYOUT_SELECTMEDCARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_info_activity, LAYOUT_SIMPLEINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_success_activity, LAYOUT_SIMPLESUCCESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_text_item, LAYOUT_SIMPLETEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_description_activity, LAYOUT_SUBSCRIPTIONDESCRIPTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_activity, LAYOUT_SUBSCRIPTIONSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_item, LAYOUT_TEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_with_arrow, LAYOUT_TEXTWITHARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_select_fragment, LAYOUT_TIMESELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_with_back_arrow, LAYOUT_TITLEWITHBACKARROW);
    // The last put stores 174. After it the table holds 174 entries, the same as the capacity
    // given to the constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_record_layout, LAYOUT_VOICERECORDLAYOUT);
  }

  /**
   * Returns a new list on each call, holding two other mappers: the base-adapters mapper from the
   * androidx data-binding library and the mapper of a second module's package. Layouts from those
   * modules are not in this class's table, so this mapper returns null for them and they must be
   * resolved by the listed mappers. The list capacity of 2 equals the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Each call creates fresh mapper instances; nothing here caches them, so a caller that wants
    // to reuse them must keep the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelsaza.mvvmbasemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view. Example: layoutId = R.layout.item_doctors_grid looks up
   * 101, and (101 - 1) / 50 = 2 selects createBindingsGroupThree. There a tag of
   * "layout/item_doctors_grid_0" yields a SpecialityBinding, and any other non-null tag throws
   * IllegalArgumentException. A layoutId never put into the table looks up 0 and returns null
   * without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get with one argument returns 0 for a missing key, so layouts of other
    // modules, and any int never put, come back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test also rules out negative values, though none are ever stored. Only mapped layouts go
    // on to read the tag, so an unmapped layout never hits the null-tag error.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in; nested views are not checked here.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag cannot be matched to a binding, so it fails
      // here with a plain RuntimeException before any group method runs. A tag that is present but
      // wrong is caught later, inside the group method, as IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1 to 174 into four ranges: 1–50 give 0, 51–100 give 1, 101–150
      // give 2, 151–174 give 3. For example, 75 gives 74 / 50 = 1, so group two. The divisor must
      // match how the cases are spread over the four methods. Changing one without the other would
      // send numbers to a method with no case for them, which returns null.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return createBindingsGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingsGroupTwo(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingsGroupThree(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return createBindingsGroupFour(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null is returned for a layout not in the table, and also for a group number with no case in
    // the switch. The null tells the caller that this mapper built no binding.
    return null;
  }

  /**
   * The overload taking several root views only checks its inputs. A null or empty array gives
   * null. A mapped layout whose first view has no tag throws RuntimeException. Every other path
   * returns null, so this mapper builds no binding from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checking null and length first keeps the views[0] access below from throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; 0 means the layout is not in this mapper's table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached by every input that did not throw, including a mapped layout with a tagged first
    // view; no binding object is created on this path.
    return null;
  }

  /**
   * Serves internal numbers 1 to 50, from account_fragment to doctor_fragment, and each of them
   * has a case. Each case compares the tag with "layout/<layout name>_0". A match builds the
   * binding from the given component and view; a mismatch throws IllegalArgumentException carrying
   * the received tag. The method is public, so a direct caller must supply the internal number and
   * tag itself. Such a caller can pass a null tag, which getDataBinder would have rejected; here
   * equals returns false for null, so it lands in the IllegalArgumentException branch.
   */
  public final ViewDataBinding createBindingsGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the internal number from the table, not the R.layout id. Passing a resource id
    // here would match a case only if its value happened to lie between 1 and 50.
    switch(internalId) {
      // Internal number 1; (1 - 1) / 50 = 0 is what routes it to this method.
      case  LAYOUT_ACCOUNTFRAGMENT: {
        // The string literal is the receiver of equals, so a tag of any type, even a non-String
        // object, is compared without a cast or a null check. Anything other than this exact
        // string falls through to the throw below.
        if("layout/account_fragment_0".equals(tag)) {
          return new AccountFragmentBinding(component, view);
        }
        // The message appends the received tag by string concatenation, which calls its toString.
        // For example, a view tagged "layout/activity_home_0" but looked up under
        // account_fragment's resource id reports that activity_home tag here.
        throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSAYACTIVITY: {
        if("layout/assay_activity_0".equals(tag)) {
          return new AssayActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSAYCLINICADDRESSFRAGMENT: {
        if("layout/assay_clinic_address_fragment_0".equals(tag)) {
          return new AssayClinicAddressFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_clinic_address_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSAYCONFIRMATIONFRAGMENT: {
        if("layout/assay_confirmation_fragment_0".equals(tag)) {
          return new AssayConfirmationFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_confirmation_fragment is invalid. Received: " + tag);
      }
      // assay_home_address_fragment builds FragmentAddressBinding, a class whose name does not
      // follow the layout name. To find the binding for a layout, search by the tag string, not by
      // class name.
      case  LAYOUT_ASSAYHOMEADDRESSFRAGMENT: {
        if("layout/assay_home_address_fragment_0".equals(tag)) {
          return new FragmentAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_home_address_fragment is invalid. Received: " + tag);
      }
      // The class name puts the layout's words in another order: assay_info_fragment builds
      // FragmentAssayInfoBinding. assay_take_fragment, chat_preview_fragment,
      // clinic_select_fragment and password_fragment follow the same pattern.
      case  LAYOUT_ASSAYINFOFRAGMENT: {
        if("layout/assay_info_fragment_0".equals(tag)) {
          return new FragmentAssayInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_info_fragment is invalid. Received: " + tag);
      }
      // assay_selection_fragment builds AssaySelectionBinding, which drops the layout's fragment
      // suffix. item_assay_selection in group two keeps its own ItemAssaySelectionBinding.
      case  LAYOUT_ASSAYSELECTIONFRAGMENT: {
        if("layout/assay_selection_fragment_0".equals(tag)) {
          return new AssaySelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_selection_fragment is invalid. Received: " + tag);
      }
      // assay_success_fragment builds ResultStatusBinding, so code that casts the result of
      // getDataBinder for this layout must cast to that class.
      case  LAYOUT_ASSAYSUCCESSFRAGMENT: {
        if("layout/assay_success_fragment_0".equals(tag)) {
          return new ResultStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_success_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSAYTAKEFRAGMENT: {
        if("layout/assay_take_fragment_0".equals(tag)) {
          return new FragmentAssayTakeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assay_take_fragment is invalid. Received: " + tag);
      }
      // at_home_booking_address_fragment builds AddressFragmentBinding. The three address
      // fragments each keep their own class: home_address_fragment in group two builds
      // HomeAddressFragmentBinding, and assay_home_address_fragment builds FragmentAddressBinding.
      case  LAYOUT_ATHOMEBOOKINGADDRESSFRAGMENT: {
        if("layout/at_home_booking_address_fragment_0".equals(tag)) {
          return new AddressFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for at_home_booking_address_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUDIOTRACKVIEW: {
        if("layout/audio_track_view_0".equals(tag)) {
          return new AudioTrackViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for audio_track_view is invalid. Received: " + tag);
      }
      // bottom_address_dialog is one of the layouts whose binding class is imported from the
      // valvatec.dobrodoc.databinding package. Most of the others here come from the unnamed
      // package, as the imports show.
      case  LAYOUT_BOTTOMADDRESSDIALOG: {
        if("layout/bottom_address_dialog_0".equals(tag)) {
          return new BottomAddressDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_address_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMADDRESSSELECTDIALOG: {
        if("layout/bottom_address_select_dialog_0".equals(tag)) {
          return new BottomAddressSelectDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_address_select_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMCALENDARALERTDIALOG: {
        if("layout/bottom_calendar_alert_dialog_0".equals(tag)) {
          return new BottomCalendarAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_calendar_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMFISHKADIALOG: {
        if("layout/bottom_fishka_dialog_0".equals(tag)) {
          return new BottomFishkaDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_fishka_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMFISHKAREGISTERDIALOG: {
        if("layout/bottom_fishka_register_dialog_0".equals(tag)) {
          return new BottomFishkaRegisterDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_fishka_register_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMFISHKASMSDIALOG: {
        if("layout/bottom_fishka_sms_dialog_0".equals(tag)) {
          return new BottomFishkaSmsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_fishka_sms_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMNUMBERPICKERDIALOG: {
        if("layout/bottom_number_picker_dialog_0".equals(tag)) {
          return new BottomNumberPickerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_number_picker_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMTEXTDIALOG: {
        if("layout/bottom_text_dialog_0".equals(tag)) {
          return new BottomTextDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_text_dialog is invalid. Received: " + tag);
      }
      // calling_activity builds VideoCallBinding; the tag string and the error message both keep
      // the layout name.
      case  LAYOUT_CALLINGACTIVITY: {
        if("layout/calling_activity_0".equals(tag)) {
          return new VideoCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calling_activity is invalid. Received: " + tag);
      }
      // cancel_consultation_dialog builds CancelConsultationBinding, without the dialog suffix.
      case  LAYOUT_CANCELCONSULTATIONDIALOG: {
        if("layout/cancel_consultation_dialog_0".equals(tag)) {
          return new CancelConsultationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cancel_consultation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATACTIVITY: {
        if("layout/chat_activity_0".equals(tag)) {
          return new ChatActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATDATEITEM: {
        if("layout/chat_date_item_0".equals(tag)) {
          return new ChatDateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_date_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATINCOMINGIMAGE: {
        if("layout/chat_incoming_image_0".equals(tag)) {
          return new ChatIncomingImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_incoming_image is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATINCOMINGTEXTITEM: {
        if("layout/chat_incoming_text_item_0".equals(tag)) {
          return new ChatIncomingTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_incoming_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATINCOMINGVIDEO: {
        if("layout/chat_incoming_video_0".equals(tag)) {
          return new ChatIncomingVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_incoming_video is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATINFOMINGFILE: {
        if("layout/chat_infoming_file_0".equals(tag)) {
          return new ChatIncomingFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_infoming_file is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATOUTGOINGFILE: {
        if("layout/chat_outgoing_file_0".equals(tag)) {
          return new ChatOutgoingFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_outgoing_file is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATOUTGOINGIMAGE: {
        if("layout/chat_outgoing_image_0".equals(tag)) {
          return new ChatOutgoingImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_outgoing_image is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATOUTGOINGTEXTITEM: {
        if("layout/chat_outgoing_text_item_0".equals(tag)) {
          return new ChatOutgoingTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_outgoing_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATOUTGOINGVIDEO: {
        if("layout/chat_outgoing_video_0".equals(tag)) {
          return new ChatOutgoingVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_outgoing_video is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATPREVIEWFRAGMENT: {
        if("layout/chat_preview_fragment_0".equals(tag)) {
          return new FragmentChatPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_preview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATQUESTIONITEM: {
        if("layout/chat_question_item_0".equals(tag)) {
          return new ChatQuestionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_question_item is invalid. Received: " + tag);
      }
      // clinic_address_fragment builds AddressSearchBinding, while item_clinic_address in group
      // two builds ItemClinicAddressBinding.
      case  LAYOUT_CLINICADDRESSFRAGMENT: {
        if("layout/clinic_address_fragment_0".equals(tag)) {
          return new AddressSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for clinic_address_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CLINICFRAGMENT: {
        if("layout/clinic_fragment_0".equals(tag)) {
          return new ClinicFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for clinic_fragment is invalid. Received: " + tag);
      }
      // clinic_horizontal_item builds ClinicItemBinding2.
      case  LAYOUT_CLINICHORIZONTALITEM: {
        if("layout/clinic_horizontal_item_0".equals(tag)) {
          return new ClinicItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for clinic_horizontal_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLINICSELECTFRAGMENT: {
        if("layout/clinic_select_fragment_0".equals(tag)) {
          return new FragmentClinicSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for clinic_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CODEINPUTFRAGMENT: {
        if("layout/code_input_fragment_0".equals(tag)) {
          return new CodeInputFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for code_input_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLAPSEDAUDIOCALLVIEW: {
        if("layout/collapsed_audio_call_view_0".equals(tag)) {
          return new CollapsedAudioCallViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for collapsed_audio_call_view is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLAPSEDCHATVIEW: {
        if("layout/collapsed_chat_view_0".equals(tag)) {
          return new CollapsedChatViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for collapsed_chat_view is invalid. Received: " + tag);
      }
      // confirm_fragment builds ConfirmBinding, while item_confirm_doctor in group two builds
      // ItemConfirmDoctorBinding.
      case  LAYOUT_CONFIRMFRAGMENT: {
        if("layout/confirm_fragment_0".equals(tag)) {
          return new ConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSULTATIONHISTORYACTIVITY: {
        if("layout/consultation_history_activity_0".equals(tag)) {
          return new ConsultationHistoryActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for consultation_history_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSULTATIONSTATUSVIEW: {
        if("layout/consultation_status_view_0".equals(tag)) {
          return new ConsultationStatusViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for consultation_status_view is invalid. Received: " + tag);
      }
      // consultation_success_fragment builds BookingSuccessBinding, and consultation_type_fragment
      // just below builds ConsultationTypeBinding. Neither class name carries the fragment suffix.
      case  LAYOUT_CONSULTATIONSUCCESSFRAGMENT: {
        if("layout/consultation_success_fragment_0".equals(tag)) {
          return new BookingSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for consultation_success_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSULTATIONTYPEFRAGMENT: {
        if("layout/consultation_type_fragment_0".equals(tag)) {
          return new ConsultationTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for consultation_type_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMGALLERY: {
        if("layout/dialog_bottom_gallery_0".equals(tag)) {
          return new DialogBottomGalleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_gallery is invalid. Received: " + tag);
      }
      // dialog_medcard builds MedCardBinding2. The three similar class names belong to three
      // layouts: med_card_fragment builds MedCardBinding and item_med_card builds MedCardBinding3,
      // both in group three.
      case  LAYOUT_DIALOGMEDCARD: {
        if("layout/dialog_medcard_0".equals(tag)) {
          return new MedCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_medcard is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORACTIVITY: {
        if("layout/doctor_activity_0".equals(tag)) {
          return new DoctorActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_activity is invalid. Received: " + tag);
      }
      // Internal number 50, the last one served here, since 49 / 50 = 0.
      case  LAYOUT_DOCTORFRAGMENT: {
        if("layout/doctor_fragment_0".equals(tag)) {
          return new DoctorFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_fragment is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only numbers 1 to 50 here, and each has a case above. This null is
    // therefore reached only by a direct call with another number, or by a new constant in this
    // range that has no case.
    return null;
  }

  /**
   * Serves internal numbers 51 to 100, from doctor_info_activity to item_doctor_selection, and
   * each has a case. The per-case rule is the same as in group one: an exact tag match builds the
   * binding, and any other tag throws IllegalArgumentException naming the tag received.
   */
  public final ViewDataBinding createBindingsGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal number 51; (51 - 1) / 50 = 1 is what routes it here.
      case  LAYOUT_DOCTORINFOACTIVITY: {
        if("layout/doctor_info_activity_0".equals(tag)) {
          return new DoctorInfoActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_info_activity is invalid. Received: " + tag);
      }
      // doctor_item builds DoctorItemBinding2. Similar names point to other layouts: item_doctor
      // builds ItemDoctorBinding, and item_personal_doctor in group three builds
      // DoctorItemBinding.
      case  LAYOUT_DOCTORITEM: {
        if("layout/doctor_item_0".equals(tag)) {
          return new DoctorItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORITEMHORIZONTAL: {
        if("layout/doctor_item_horizontal_0".equals(tag)) {
          return new DoctorItemHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_item_horizontal is invalid. Received: " + tag);
      }
      // doctor_list_select_fragment builds DoctorSelectBinding, while doctor_select_fragment just
      // below builds DoctorSelectFragmentBinding. A cast to the wrong one of these two fails with
      // ClassCastException.
      case  LAYOUT_DOCTORLISTSELECTFRAGMENT: {
        if("layout/doctor_list_select_fragment_0".equals(tag)) {
          return new DoctorSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORSELECTFRAGMENT: {
        if("layout/doctor_select_fragment_0".equals(tag)) {
          return new DoctorSelectFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORSLISTACTIVITY: {
        if("layout/doctors_list_activity_0".equals(tag)) {
          return new DoctorsListActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctors_list_activity is invalid. Received: " + tag);
      }
      // expandable_specialty_view builds ExpandableSpecialtyBinding, imported from the
      // valvatec.dobrodoc.databinding package.
      case  LAYOUT_EXPANDABLESPECIALTYVIEW: {
        if("layout/expandable_specialty_view_0".equals(tag)) {
          return new ExpandableSpecialtyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for expandable_specialty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_EXTRATEXTITEM: {
        if("layout/extra_text_item_0".equals(tag)) {
          return new ExtraTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for extra_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FISHKAACTIVITY: {
        if("layout/fishka_activity_0".equals(tag)) {
          return new FishkaActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fishka_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FISHKAREGISTRATIONACTIVITY: {
        if("layout/fishka_registration_activity_0".equals(tag)) {
          return new FishkaRegistrationActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fishka_registration_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FISHKAREGISTRATIONACTIVITYSMALL: {
        if("layout/fishka_registration_activity_small_0".equals(tag)) {
          return new FishkaRegistrationActivitySmallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fishka_registration_activity_small is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMAGEVIEWER: {
        if("layout/fragment_image_viewer_0".equals(tag)) {
          return new FragmentImageViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + tag);
      }
      // full_screen_activity builds PhotoCardBinding.
      case  LAYOUT_FULLSCREENACTIVITY: {
        if("layout/full_screen_activity_0".equals(tag)) {
          return new PhotoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for full_screen_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEADDRESSFRAGMENT: {
        if("layout/home_address_fragment_0".equals(tag)) {
          return new HomeAddressFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_address_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOSTDIALOG: {
        if("layout/host_dialog_0".equals(tag)) {
          return new HostDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for host_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDADDRESS: {
        if("layout/item_add_address_0".equals(tag)) {
          return new ItemAddAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_address is invalid. Received: " + tag);
      }
      // item_add_personal_doctor builds AddDoctorItemBinding, while item_add_address just above
      // keeps ItemAddAddressBinding.
      case  LAYOUT_ITEMADDPERSONALDOCTOR: {
        if("layout/item_add_personal_doctor_0".equals(tag)) {
          return new AddDoctorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_personal_doctor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDRESS: {
        if("layout/item_address_0".equals(tag)) {
          return new ItemAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDRESSSELECT: {
        if("layout/item_address_select_0".equals(tag)) {
          return new ItemAddressSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMANALYSISHISTORY: {
        if("layout/item_analysis_history_0".equals(tag)) {
          return new ItemAnalysisHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_analysis_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSAY: {
        if("layout/item_assay_0".equals(tag)) {
          return new ItemAssayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assay is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSAYINFO: {
        if("layout/item_assay_info_0".equals(tag)) {
          return new ItemAssayInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assay_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSAYPREVIEW: {
        if("layout/item_assay_preview_0".equals(tag)) {
          return new ItemAssayPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assay_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSAYSELECTION: {
        if("layout/item_assay_selection_0".equals(tag)) {
          return new ItemAssaySelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assay_selection is invalid. Received: " + tag);
      }
      // item_assay_selection_header builds HeaderBinding.
      case  LAYOUT_ITEMASSAYSELECTIONHEADER: {
        if("layout/item_assay_selection_header_0".equals(tag)) {
          return new HeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assay_selection_header is invalid. Received: " + tag);
      }
      // item_assay_summary builds AssayCardBinding.
      case  LAYOUT_ITEMASSAYSUMMARY: {
        if("layout/item_assay_summary_0".equals(tag)) {
          return new AssayCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assay_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIOINCOMING: {
        if("layout/item_audio_incoming_0".equals(tag)) {
          return new ItemAudioIncomingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_incoming is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIOOUTGOING: {
        if("layout/item_audio_outgoing_0".equals(tag)) {
          return new ItemAudioOutgoingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_outgoing is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUTTON: {
        if("layout/item_button_0".equals(tag)) {
          return new ItemButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATPREVIEW: {
        if("layout/item_chat_preview_0".equals(tag)) {
          return new ItemChatPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATPREVIEWRECYCLER: {
        if("layout/item_chat_preview_recycler_0".equals(tag)) {
          return new ItemChatPreviewRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_preview_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCITY: {
        if("layout/item_city_0".equals(tag)) {
          return new ItemCityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLINICADDRESS: {
        if("layout/item_clinic_address_0".equals(tag)) {
          return new ItemClinicAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_clinic_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLOSESTTIME: {
        if("layout/item_closest_time_0".equals(tag)) {
          return new ItemClosestTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_closest_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONFIRMDOCTOR: {
        if("layout/item_confirm_doctor_0".equals(tag)) {
          return new ItemConfirmDoctorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_confirm_doctor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONSULTATIONCOMPLETE: {
        if("layout/item_consultation_complete_0".equals(tag)) {
          return new ItemConsultationCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_consultation_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONSULTATIONPRICE: {
        if("layout/item_consultation_price_0".equals(tag)) {
          return new ItemConsultationPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_consultation_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONSULTATIONTYPE: {
        if("layout/item_consultation_type_0".equals(tag)) {
          return new ItemConsultationTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_consultation_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREATECARD: {
        if("layout/item_create_card_0".equals(tag)) {
          return new ItemCreateCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMBUTTON: {
        if("layout/item_custom_button_0".equals(tag)) {
          return new ItemCustomButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMHINT: {
        if("layout/item_custom_hint_0".equals(tag)) {
          return new ItemCustomHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMHINTADDRESS: {
        if("layout/item_custom_hint_address_0".equals(tag)) {
          return new ItemCustomHintAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_hint_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMHINTEXPANDED: {
        if("layout/item_custom_hint_expanded_0".equals(tag)) {
          return new ItemCustomHintExpandedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_hint_expanded is invalid. Received: " + tag);
      }
      // item_custom_hint_text builds HintTextBinding, while the other item_custom_hint layouts
      // keep class names that follow their layout names.
      case  LAYOUT_ITEMCUSTOMHINTTEXT: {
        if("layout/item_custom_hint_text_0".equals(tag)) {
          return new HintTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_hint_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDATETITLE: {
        if("layout/item_date_title_0".equals(tag)) {
          return new ItemDateTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_date_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDISTURBTEXT: {
        if("layout/item_disturb_text_0".equals(tag)) {
          return new ItemDisturbTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_disturb_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCTOR: {
        if("layout/item_doctor_0".equals(tag)) {
          return new ItemDoctorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCTORINFO: {
        if("layout/item_doctor_info_0".equals(tag)) {
          return new ItemDoctorInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCTORSELECT: {
        if("layout/item_doctor_select_0".equals(tag)) {
          return new ItemDoctorSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_select is invalid. Received: " + tag);
      }
      // Internal number 100, the last one served here, since 99 / 50 = 1.
      case  LAYOUT_ITEMDOCTORSELECTION: {
        if("layout/item_doctor_selection_0".equals(tag)) {
          return new ItemDoctorSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_selection is invalid. Received: " + tag);
      }
    }
    // As in group one, getDataBinder never sends a number outside 51 to 100 here. This null is
    // reached only by a direct call or by a constant in this range that has no case.
    return null;
  }

  /**
   * Serves internal numbers 101 to 150, from item_doctors_grid to password_activity, and each has
   * a case. A view whose tag belongs to another layout, or has another suffix, fails the equals
   * test and throws IllegalArgumentException with that tag in the message.
   */
  public final ViewDataBinding createBindingsGroupThree(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal number 101; (101 - 1) / 50 = 2 routes it here. item_doctors_grid builds
      // SpecialityBinding.
      case  LAYOUT_ITEMDOCTORSGRID: {
        if("layout/item_doctors_grid_0".equals(tag)) {
          return new SpecialityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctors_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRUGSHOLDER: {
        if("layout/item_drugs_holder_0".equals(tag)) {
          return new ItemDrugsHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drugs_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRUGSSELECTION: {
        if("layout/item_drugs_selection_0".equals(tag)) {
          return new ItemDrugsSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drugs_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRUGSSELECTIONHEADER: {
        if("layout/item_drugs_selection_header_0".equals(tag)) {
          return new ItemDrugsSelectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drugs_selection_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRUGSSTRING: {
        if("layout/item_drugs_string_0".equals(tag)) {
          return new ItemDrugsStringBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drugs_string is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRUGSSTRINGHOLDER: {
        if("layout/item_drugs_string_holder_0".equals(tag)) {
          return new ItemDrugsStringHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drugs_string_holder is invalid. Received: " + tag);
      }
      // item_filter builds FilterItemBinding.
      case  LAYOUT_ITEMFILTER: {
        if("layout/item_filter_0".equals(tag)) {
          return new FilterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISHKABANNER: {
        if("layout/item_fishka_banner_0".equals(tag)) {
          return new ItemFishkaBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishka_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISHKADIALOGPOINTS: {
        if("layout/item_fishka_dialog_points_0".equals(tag)) {
          return new ItemFishkaDialogPointsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishka_dialog_points is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISHKAPARTNERS: {
        if("layout/item_fishka_partners_0".equals(tag)) {
          return new ItemFishkaPartnersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishka_partners is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISHKAPOINTS: {
        if("layout/item_fishka_points_0".equals(tag)) {
          return new ItemFishkaPointsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishka_points is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISHKARECEIPT: {
        if("layout/item_fishka_receipt_0".equals(tag)) {
          return new ItemFishkaReceiptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishka_receipt is invalid. Received: " + tag);
      }
      // item_fishka_registration builds PersonFormBinding, while the other item_fishka layouts
      // keep class names that follow their layout names.
      case  LAYOUT_ITEMFISHKAREGISTRATION: {
        if("layout/item_fishka_registration_0".equals(tag)) {
          return new PersonFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishka_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGALLERYSMALL: {
        if("layout/item_gallery_small_0".equals(tag)) {
          return new ItemGallerySmallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_small is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHISTORYTEXT: {
        if("layout/item_history_text_0".equals(tag)) {
          return new ItemHistoryTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_text is invalid. Received: " + tag);
      }
      // item_horisontal_recycler builds HorizontalListBinding. The tag literal must keep the
      // layout's resource name exactly as written, since it is compared character by character.
      case  LAYOUT_ITEMHORISONTALRECYCLER: {
        if("layout/item_horisontal_recycler_0".equals(tag)) {
          return new HorizontalListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horisontal_recycler is invalid. Received: " + tag);
      }
      // item_med_card builds MedCardBinding3, one of three similarly named classes. dialog_medcard
      // builds MedCardBinding2 and med_card_fragment builds MedCardBinding.
      case  LAYOUT_ITEMMEDCARD: {
        if("layout/item_med_card_0".equals(tag)) {
          return new MedCardBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_med_card is invalid. Received: " + tag);
      }
      // item_med_card_full builds MedCardFormBinding.
      case  LAYOUT_ITEMMEDCARDFULL: {
        if("layout/item_med_card_full_0".equals(tag)) {
          return new MedCardFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_med_card_full is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEDCARDSELECTOR: {
        if("layout/item_med_card_selector_0".equals(tag)) {
          return new ItemMedCardSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_med_card_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYASSAY: {
        if("layout/item_my_assay_0".equals(tag)) {
          return new ItemMyAssayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_assay is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYMEDCARD: {
        if("layout/item_my_med_card_0".equals(tag)) {
          return new ItemMyMedCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_med_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYMEDCARDASSAY: {
        if("layout/item_my_med_card_assay_0".equals(tag)) {
          return new ItemMyMedCardAssayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_med_card_assay is invalid. Received: " + tag);
      }
      // item_my_med_card_full builds PersonalDetailsBinding, unlike the other item_my_med_card
      // layouts, which keep class names that follow their layout names.
      case  LAYOUT_ITEMMYMEDCARDFULL: {
        if("layout/item_my_med_card_full_0".equals(tag)) {
          return new PersonalDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_med_card_full is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYMEDCARDHISTORY: {
        if("layout/item_my_med_card_history_0".equals(tag)) {
          return new ItemMyMedCardHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_med_card_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWSUBSCRIPTION: {
        if("layout/item_new_subscription_0".equals(tag)) {
          return new ItemNewSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONCHAT: {
        if("layout/item_notification_chat_0".equals(tag)) {
          return new ItemNotificationChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_chat is invalid. Received: " + tag);
      }
      // item_on_boarding_fishka builds ItemOnBoardingBinding, imported from the
      // valvatec.dobrodoc.databinding package.
      case  LAYOUT_ITEMONBOARDINGFISHKA: {
        if("layout/item_on_boarding_fishka_0".equals(tag)) {
          return new ItemOnBoardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_on_boarding_fishka is invalid. Received: " + tag);
      }
      // item_personal_doctor builds DoctorItemBinding. This is not the same class as
      // DoctorItemBinding2, which doctor_item builds in group two.
      case  LAYOUT_ITEMPERSONALDOCTOR: {
        if("layout/item_personal_doctor_0".equals(tag)) {
          return new DoctorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_doctor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROGRESSFOOTER: {
        if("layout/item_progress_footer_0".equals(tag)) {
          return new ItemProgressFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_progress_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROMOCODE: {
        if("layout/item_promo_code_0".equals(tag)) {
          return new ItemPromoCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTION: {
        if("layout/item_question_0".equals(tag)) {
          return new ItemQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTCLINIC: {
        if("layout/item_select_clinic_0".equals(tag)) {
          return new ItemSelectClinicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_clinic is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTCLINICADDRESS: {
        if("layout/item_select_clinic_address_0".equals(tag)) {
          return new ItemSelectClinicAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_clinic_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTABLEDIALOG: {
        if("layout/item_selectable_dialog_0".equals(tag)) {
          return new ItemSelectableDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selectable_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTABLEDIALOGHINTHELPER: {
        if("layout/item_selectable_dialog_hint_helper_0".equals(tag)) {
          return new ItemSelectableDialogHintHelperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selectable_dialog_hint_helper is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTABLETEXT: {
        if("layout/item_selectable_text_0".equals(tag)) {
          return new ItemSelectableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selectable_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBSCRIPTIONS: {
        if("layout/item_subscriptions_0".equals(tag)) {
          return new ItemSubscriptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscriptions is invalid. Received: " + tag);
      }
      // item_support_holder builds SupportChatBinding.
      case  LAYOUT_ITEMSUPPORTHOLDER: {
        if("layout/item_support_holder_0".equals(tag)) {
          return new SupportChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_support_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMESELECT: {
        if("layout/item_time_select_0".equals(tag)) {
          return new ItemTimeSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTITLE: {
        if("layout/item_title_0".equals(tag)) {
          return new ItemTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTITLECLINIC: {
        if("layout/item_title_clinic_0".equals(tag)) {
          // item_title_clinic builds TitleBinding2, while item_title just above builds
          // ItemTitleBinding.
          return new TitleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title_clinic is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONSULTATIONTYPE: {
        if("layout/layout_consultation_type_0".equals(tag)) {
          return new LayoutConsultationTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_consultation_type is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDCARDACTIVITY: {
        if("layout/med_card_activity_0".equals(tag)) {
          return new MedCardActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for med_card_activity is invalid. Received: " + tag);
      }
      // med_card_fragment builds MedCardBinding, while med_card_activity just above builds
      // MedCardActivityBinding.
      case  LAYOUT_MEDCARDFRAGMENT: {
        if("layout/med_card_fragment_0".equals(tag)) {
          return new MedCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for med_card_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MYCARDTABSELECTOR: {
        if("layout/my_card_tab_selector_0".equals(tag)) {
          return new MyCardTabSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_card_tab_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_MYMEDCARDACTIVITY: {
        if("layout/my_med_card_activity_0".equals(tag)) {
          return new MyMedCardActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_med_card_activity is invalid. Received: " + tag);
      }
      // notifications_fragment builds NotificationsBinding, and item_notification_chat builds
      // ItemNotificationChatBinding.
      case  LAYOUT_NOTIFICATIONSFRAGMENT: {
        if("layout/notifications_fragment_0".equals(tag)) {
          return new NotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notifications_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGACTIVITY: {
        if("layout/on_boarding_activity_0".equals(tag)) {
          return new OnBoardingActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_boarding_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGFRAGMENT: {
        if("layout/on_boarding_fragment_0".equals(tag)) {
          return new OnBoardingFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_boarding_fragment is invalid. Received: " + tag);
      }
      // Internal number 150, the last one served here, since 149 / 50 = 2.
      case  LAYOUT_PASSWORDACTIVITY: {
        if("layout/password_activity_0".equals(tag)) {
          return new PasswordActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_activity is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only 101 to 150 here, and all of them have cases, so this null needs a
    // direct call or a constant in this range that has no case.
    return null;
  }

  /**
   * Serves internal numbers 151 to 174, from password_buttons to voice_record_layout, 24 cases in
   * all. This group is not full: new constants 175 to 200 would also be routed here, because (200
   * - 1) / 50 = 3.
   */
  public final ViewDataBinding createBindingsGroupFour(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal number 151; (151 - 1) / 50 = 3 routes it here.
      case  LAYOUT_PASSWORDBUTTONS: {
        if("layout/password_buttons_0".equals(tag)) {
          return new PasswordButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_buttons is invalid. Received: " + tag);
      }
      // password_fragment builds FragmentPasswordBinding, with the words in another order than the
      // layout name.
      case  LAYOUT_PASSWORDFRAGMENT: {
        if("layout/password_fragment_0".equals(tag)) {
          return new FragmentPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDTYPEFRAGMENT: {
        if("layout/password_type_fragment_0".equals(tag)) {
          return new PasswordTypeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_type_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTACTIVITY: {
        if("layout/payment_activity_0".equals(tag)) {
          return new PaymentActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALDOCTORACTIVITY: {
        if("layout/personal_doctor_activity_0".equals(tag)) {
          return new PersonalDoctorActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_doctor_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONEINPUTFRAGMENT: {
        if("layout/phone_input_fragment_0".equals(tag)) {
          return new PhoneInputFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_input_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMOCODEACTIVITY: {
        if("layout/promo_code_activity_0".equals(tag)) {
          return new PromoCodeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for promo_code_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_QUESTIONSACTIVITY: {
        if("layout/questions_activity_0".equals(tag)) {
          return new QuestionsActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for questions_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_RATECONSULTATIONDIALOG: {
        if("layout/rate_consultation_dialog_0".equals(tag)) {
          return new RateConsultationDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rate_consultation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIPTDIALOG: {
        if("layout/receipt_dialog_0".equals(tag)) {
          return new ReceiptDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for receipt_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONACTIVITY: {
        if("layout/registration_activity_0".equals(tag)) {
          return new RegistrationActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_activity is invalid. Received: " + tag);
      }
      // search_troubles_activity builds SearchTroublesBinding, without the activity suffix.
      case  LAYOUT_SEARCHTROUBLESACTIVITY: {
        if("layout/search_troubles_activity_0".equals(tag)) {
          return new SearchTroublesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_troubles_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTMEDCARDACTIVITY: {
        if("layout/select_med_card_activity_0".equals(tag)) {
          return new SelectMedCardActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_med_card_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLEINFOACTIVITY: {
        if("layout/simple_info_activity_0".equals(tag)) {
          return new SimpleInfoActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_info_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESUCCESSACTIVITY: {
        if("layout/simple_success_activity_0".equals(tag)) {
          return new SimpleSuccessActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_success_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLETEXTITEM: {
        if("layout/simple_text_item_0".equals(tag)) {
          return new SimpleTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHACTIVITY: {
        if("layout/splash_activity_0".equals(tag)) {
          return new SplashActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
      // subscription_description_activity builds ActivitySubscriptionDescriptionBinding, with
      // activity moved to the front.
      case  LAYOUT_SUBSCRIPTIONDESCRIPTIONACTIVITY: {
        if("layout/subscription_description_activity_0".equals(tag)) {
          return new ActivitySubscriptionDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_description_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONSACTIVITY: {
        if("layout/subscriptions_activity_0".equals(tag)) {
          return new SubscriptionsActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTITEM: {
        if("layout/text_item_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTWITHARROW: {
        if("layout/text_with_arrow_0".equals(tag)) {
          return new TextWithArrowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for text_with_arrow is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMESELECTFRAGMENT: {
        if("layout/time_select_fragment_0".equals(tag)) {
          return new TimeSelectFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for time_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEWITHBACKARROW: {
        if("layout/title_with_back_arrow_0".equals(tag)) {
          return new TitleWithBackArrowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for title_with_back_arrow is invalid. Received: " + tag);
      }
      // Internal number 174, the highest one, since 173 / 50 = 3. voice_record_layout builds
      // VoiceRecordViewBinding.
      case  LAYOUT_VOICERECORDLAYOUT: {
        if("layout/voice_record_layout_0".equals(tag)) {
          return new VoiceRecordViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_record_layout is invalid. Received: " + tag);
      }
    }
    // Reached for a number outside 151 to 174, or for a new constant in group four added without a
    // case here. getDataBinder passes that null straight back to its caller.
    return null;
  }
}
