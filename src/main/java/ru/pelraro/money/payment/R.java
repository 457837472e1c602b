package ru.pelraro.money.payment;

public final class R {
    public static final class attr {
        public static int typeface=2130771987;
    }
    public static final class drawable {
        public static int bank_card_background_dark=2130837515;
        public static int bank_card_edit_background=2130837516;
        public static int bank_card_half_background_dark=2130837517;
        public static int black_dot=2130837518;
        public static int btn_orange=2130837519;
        public static int btn_text=2130837520;
        public static int chat=2130837521;
        public static int close_btn_background=2130837523;
        public static int cross=2130837527;
        public static int ic_copy=2130837534;
        public static int ic_send_by_email_normal=2130837537;
        public static int master_card=2130837552;
        public static int orange_button_pressed=2130837554;
        public static int pay_info=2130837555;
        public static int point_line=2130837558;
        public static int star=2130837573;
        public static int toast=2130837575;
        public static int visa=2130837576;
    }
    public static final class id {
        public static int bank_card_name_surname_title=2131099758;
        public static int bank_card_number=2131099757;
        public static int buttonCopy=2131099709;
        public static int buttonEmail=2131099710;
        public static int buttons=2131099704;
        public static int card_number_title=2131099756;
        public static int close=2131099735;
        public static int coins=2131099744;
        public static int coins_layout=2131099742;
        public static int coins_title=2131099743;
        public static int content=2131099693;
        public static int cvv_edit=2131099762;
        public static int details=2131099708;
        public static int divider=2131099662;
        public static int expire_date=2131099760;
        public static int formItemEdit=2131099739;
        public static int formItemLabel=2131099738;
        public static int fragment=2131099737;
        public static int header=2131099736;
        public static int magentic=2131099761;
        public static int mastercard_logo=2131099754;
        public static int name_surname_edit=2131099759;
        public static int nav_bar=2131099734;
        public static int no_button=2131099706;
        public static int okButton=2131099711;
        public static int ok_button_container=2131099707;
        public static int performPaymentButton=2131099746;
        public static int processMessage=2131099703;
        public static int progressBar=2131099672;
        public static int providerInfo=2131099745;
        public static int providerInfoTitle=2131099664;
        public static int provider_info_amounts=2131099666;
        public static int provider_info_amounts_row=2131099665;
        public static int provider_info_button_close=2131099668;
        public static int provider_info_text=2131099667;
        public static int scroll_view=2131099663;
        public static int sum_edit=2131099741;
        public static int sum_title=2131099740;
        public static int text=2131099690;
        public static int textView=2131099660;
        public static int title=2131099670;
        public static int toast_layout_root=2131099763;
        public static int transaction=2131099727;
        public static int transaction_progress_bar=2131099728;
        public static int transaction_text=2131099726;
        public static int visa_logo=2131099755;
        public static int webView=2131099661;
        public static int yes_button=2131099705;
    }
    public static final class layout {
        public static int activity_main=2130903040;
        public static int dialog_provider_info=2130903043;
        public static int layout_details_item=2130903051;
        public static int layout_payment_process=2130903059;
        public static int layout_payment_result_fragment=2130903060;
        public static int layout_transaction_view=2130903065;
        public static int modal_dialog_fragment=2130903069;
        public static int payment_activity=2130903071;
        public static int untied_bankcard_block=2130903075;
        public static int view_toast=2130903076;
    }
    public static final class string {
        public static int api_balance=2131165240;
        public static int api_base_uri=2131165233;
        public static int api_card_gate=2131165232;
        public static int api_charge_card=2131165237;
        public static int api_get_signature=2131165235;
        public static int api_get_signature_gate=2131165234;
        public static int api_invoice_info=2131165238;
        public static int api_invoice_make=2131165236;
        public static int api_payment_info=2131165239;
        public static int api_skip_cert_verification=2131165241;
        public static int app_name=2131165190;
        public static int bank_card_expiration_date=2131165191;
        public static int button_close=2131165229;
        public static int err_api_1010=2131165216;
        public static int err_api_empty_response=2131165217;
        public static int err_api_invoice_accept_e0001=2131165209;
        public static int err_api_invoice_accept_e0002=2131165210;
        public static int err_api_invoice_accept_e0005=2131165211;
        public static int err_api_invoice_accept_e0006=2131165212;
        public static int err_api_invoice_accept_e1000=2131165213;
        public static int err_api_invoice_accept_e1003=2131165214;
        public static int err_api_invoice_accept_e1009=2131165215;
        public static int err_api_payment_store_e0001=2131165197;
        public static int err_api_payment_store_e0002=2131165198;
        public static int err_api_payment_store_e0003=2131165199;
        public static int err_api_payment_store_e0006=2131165200;
        public static int err_api_payment_store_e1000=2131165201;
        public static int err_api_payment_store_e1001=2131165202;
        public static int err_api_payment_store_e1002=2131165203;
        public static int err_api_payment_store_e1003=2131165204;
        public static int err_api_payment_store_e1006=2131165205;
        public static int err_api_payment_store_e1007=2131165206;
        public static int err_api_payment_store_e1008=2131165207;
        public static int err_api_payment_store_e1009=2131165208;
        public static int err_api_unknown=2131165218;
        public static int offline_error=2131165194;
        public static int payment_fail=2131165196;
        public static int progress_loading=2131165192;
        public static int progress_payment=2131165195;
        public static int progressbar_loading=2131165193;
        public static int provider_info_max_amount_template=2131165231;
        public static int provider_info_min_amount_template=2131165230;
        public static int provider_info_text=2131165227;
        public static int provider_info_title=2131165226;
        public static int provider_no_comission=2131165228;
        public static int repay_get_payment_number=2131165225;
        public static int support__payment_email=2131165219;
        public static int support_error_get_payment_number=2131165224;
        public static int support_payment_email_subject=2131165220;
        public static int support_payment_email_subject_no_parameters=2131165221;
        public static int support_payment_email_success=2131165223;
        public static int support_payment_send_an_email=2131165222;
    }
    public static final class style {
        public static int Button=2131296256;
        public static int ProgressBarTheme=2131296265;
        public static int TableRow=2131296257;
        public static int TableRow_PaymentInfo=2131296258;
        public static int TableRow_PaymentInfo_Title=2131296259;
        public static int TableRow_PaymentInfo_Value=2131296263;
        public static int TextView=2131296260;
        public static int TextView_PaymentInfo=2131296261;
        public static int TextView_PaymentInfo_Head=2131296262;
        public static int TextView_PaymentInfo_Value=2131296264;
    }
}
