# run by the manual stage of modonomicon_test:manual
geogenesis discovery unlock geogen_core:from_function
